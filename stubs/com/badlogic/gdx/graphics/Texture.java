/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.graphics.Texture: reads only the size from the PNG header (no pixels, no GL). */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.DataInputStream;
import java.io.IOException;

public class Texture implements Disposable {
	public enum TextureFilter { Nearest, Linear }

	private final int width, height;

	public Texture(FileHandle file) {
		try (DataInputStream in = new DataInputStream(file.read())) {
			byte[] head = new byte[16]; // signature, IHDR length, "IHDR"
			in.readFully(head);
			// Only PNG passes here; libGDX's Texture also decodes JPEG and BMP.
			if (head[1] != 'P' || head[2] != 'N' || head[3] != 'G' || head[12] != 'I' || head[13] != 'H')
				throw new GdxRuntimeException("Not a PNG file: " + file.path());
			width = in.readInt();
			height = in.readInt();
		} catch (IOException e) {
			throw new GdxRuntimeException("Couldn't load texture: " + file.path(), e);
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Ignored here; libGDX sets the texture's GL filters.
	 */
	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	public void dispose() {
	}
}
