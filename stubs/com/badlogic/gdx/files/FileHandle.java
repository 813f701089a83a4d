/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.files.FileHandle: internal files from the classpath or working directory,
 * local files as java.io.Files; backends override read()/exists() and the newHandle factory. */
package com.badlogic.gdx.files;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileHandle {
	protected final File file;
	protected final FileType type;

	public FileHandle(String path, FileType type) {
		this.file = new File(path); // normalises "a//b" and trailing slashes
		this.type = type;
	}

	protected FileHandle newHandle(String path, FileType type) {
		return new FileHandle(path, type);
	}

	public String path() {
		return file.getPath().replace('\\', '/');
	}

	public String name() {
		return file.getName();
	}

	public String nameWithoutExtension() {
		String name = name();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}

	public File file() {
		return file;
	}

	public InputStream read() {
		// Internal reads try the classpath before the file, whereas libGDX's FileHandle tries the
		// file first and falls back to the classpath.
		if (type == FileType.Internal) {
			InputStream in = FileHandle.class.getResourceAsStream("/" + path());
			if (in != null) return in;
		}
		try {
			return new FileInputStream(file());
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + path() + " (" + type + ")", e);
		}
	}

	public byte[] readBytes() {
		try (InputStream in = read()) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + path(), e);
		}
	}

	public String readString() {
		// This always decodes as UTF-8, whereas libGDX's readString() with no charset uses the
		// platform default.
		return new String(readBytes(), StandardCharsets.UTF_8);
	}

	public OutputStream write(boolean append) {
		if (type == FileType.Internal) throw new GdxRuntimeException("Cannot write to an internal file: " + path());
		File parent = file().getParentFile();
		if (parent != null) parent.mkdirs();
		try {
			return new FileOutputStream(file(), append);
		} catch (IOException e) {
			throw new GdxRuntimeException("Error writing file: " + path(), e);
		}
	}

	public boolean exists() {
		if (type == FileType.Internal && FileHandle.class.getResource("/" + path()) != null) return true;
		return file().exists();
	}

	public boolean delete() {
		return file().delete();
	}

	public FileHandle parent() {
		File parent = file.getParentFile();
		return newHandle(parent != null ? parent.getPath() : "", type);
	}

	public FileHandle child(String name) {
		return newHandle(path().isEmpty() ? name : path() + "/" + name, type);
	}

	public FileHandle sibling(String name) {
		return parent().child(name);
	}
}
