/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.graphics.g2d.TextureAtlas: parses the old pack text format, loads each page
 * as a Texture next to the pack file, and looks regions up by name and index(no rendering). */
package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class TextureAtlas implements Disposable {
	final List<Texture> textures = new ArrayList<>();
	final List<AtlasRegion> regions = new ArrayList<>();

	public TextureAtlas(FileHandle packFile) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(packFile.read(), StandardCharsets.UTF_8))) {
			Texture page = null;
			for (String line; (line = reader.readLine()) != null;) {
				if (line.trim().isEmpty()) {
					page = null;
				} else if (page == null) { // page header: image, format, filter, repeat
					page = new Texture(packFile.parent().child(line.trim()));
					textures.add(page);
					// The format line is read and dropped here, while libGDX loads the page
					// texture in that format.
					value(reader);
					String[] filter = tuple(reader);
					page.setFilter(TextureFilter.valueOf(filter[0]), TextureFilter.valueOf(filter[1]));
					value(reader);
				} else { // region: rotate, xy, size, [split, [pad]], orig, offset, index
					boolean rotate = Boolean.parseBoolean(value(reader));
					String[] xy = tuple(reader), size = tuple(reader), orig = tuple(reader);
					// Split, pad, original size and offset are read and dropped, and the rotate
					// flag only swaps width and height, whereas libGDX keeps all of them on the
					// AtlasRegion.
					if (orig.length == 4) orig = tuple(reader); // split
					if (orig.length == 4) orig = tuple(reader); // pad
					value(reader); // offset
					int width = i(size[0]), height = i(size[1]);
					AtlasRegion region = new AtlasRegion(page, i(xy[0]), i(xy[1]), rotate ? height : width, rotate ? width : height);
					region.name = line.trim();
					region.index = i(value(reader));
					regions.add(region);
				}
			}
		} catch (IOException | RuntimeException ex) {
			throw new GdxRuntimeException("Error reading pack file: " + packFile.path(), ex);
		}
		regions.sort(Comparator.comparingInt(r -> r.index == -1 ? Integer.MAX_VALUE : r.index));
	}

	private static String value(BufferedReader reader) throws IOException {
		String line = reader.readLine();
		int colon = line == null ? -1 : line.indexOf(':');
		if (colon == -1) throw new GdxRuntimeException("Invalid line: " + line);
		return line.substring(colon + 1).trim();
	}

	private static String[] tuple(BufferedReader reader) throws IOException {
		String[] values = value(reader).split(",");
		for (int i = 0; i < values.length; i++)
			values[i] = values[i].trim();
		return values;
	}

	private static int i(String s) {
		return Integer.parseInt(s);
	}

	/** Returns the first region with the name(lowest index), or null. */
	public AtlasRegion findRegion(String name) {
		for (AtlasRegion region : regions)
			if (region.name.equals(name)) return region;
		return null;
	}

	public AtlasRegion findRegion(String name, int index) {
		for (AtlasRegion region : regions)
			if (region.name.equals(name) && region.index == index) return region;
		return null;
	}

	/** All regions with the name, sorted by index. */
	public List<AtlasRegion> findRegions(String name) {
		List<AtlasRegion> matched = new ArrayList<>();
		for (AtlasRegion region : regions)
			if (region.name.equals(name)) matched.add(region);
		return matched;
	}

	/**
	 * This always gives a plain Sprite sized to the stored rectangle (or null), while libGDX gives
	 * an AtlasSprite for rotated or whitespace-stripped regions.
	 */
	public Sprite createSprite(String name) {
		AtlasRegion region = findRegion(name);
		return region == null ? null : new Sprite(region);
	}

	public void dispose() {
		for (Texture texture : textures)
			texture.dispose();
		textures.clear();
	}

	public static class AtlasRegion extends TextureRegion {
		public String name;
		public int index;

		public AtlasRegion(Texture texture, int x, int y, int width, int height) {
			super(texture, x, y, width, height);
		}
	}
}
