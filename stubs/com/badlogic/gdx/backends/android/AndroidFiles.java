/**
 * Stand-in for libGDX 0.9.6's com.badlogic.gdx.backends.android.AndroidFiles: internal files are the app's
 * assets, local files live in the app's files directory.
 */
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import java.io.File;

public class AndroidFiles implements Files {
	private final AssetManager assets;
	private final File localDir;

	public AndroidFiles(AssetManager assets, File localDir) {
		this.assets = assets;
		this.localDir = localDir;
	}

	public FileHandle internal(String path) {
		return new AndroidFileHandle(assets, localDir, path, FileType.Internal);
	}

	public FileHandle local(String path) {
		return new AndroidFileHandle(assets, localDir, path, FileType.Local);
	}
}
