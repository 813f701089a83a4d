/** Stand-in for libGDX 0.9.6's com.badlogic.gdx.backends.android.AndroidFileHandle: internal handles read assets (into
 * memory, so available() is the whole remainder); local handles are files under the app's files directory. */
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AndroidFileHandle extends FileHandle {
	private final AssetManager assets;
	private final File localDir;

	AndroidFileHandle(AssetManager assets, File localDir, String path, FileType type) {
		super(path, type);
		this.assets = assets;
		this.localDir = localDir;
	}

	@Override
	protected FileHandle newHandle(String path, FileType type) {
		return new AndroidFileHandle(assets, localDir, path, type);
	}

	@Override
	public File file() {
		return type == FileType.Local ? new File(localDir, path()) : super.file();
	}

	@Override
	public InputStream read() {
		if (type != FileType.Internal) return super.read();
		// Copies the asset into memory and closes it, where libGDX hands back the asset manager's
		// open stream itself.
		try (InputStream in = assets.open(path())) {
			return new ByteArrayInputStream(in.readAllBytes());
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + path() + " (Internal)", e);
		}
	}

	@Override
	public boolean exists() {
		if (type != FileType.Internal) return super.exists();
		try (InputStream in = assets.open(path())) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
