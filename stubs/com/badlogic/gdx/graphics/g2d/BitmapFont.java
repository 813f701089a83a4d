/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.graphics.g2d.BitmapFont: parses an AngelCode text .fnt(one page, no kerning)
 * for metrics and text bounds; drawing does nothing. */
package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class BitmapFont implements Disposable {
	final TreeMap<Character, int[]> glyphs = new TreeMap<>(); // char -> {width, height, xadvance}
	final TextureRegion region;
	final boolean ownsTexture;
	float lineHeight, capHeight, descent;

	/** The page image named in the .fnt is loaded from the .fnt's folder. */
	public BitmapFont(FileHandle fontFile) {
		this(fontFile, null, false);
	}

	/**
	 * flip is ignored here, whereas libGDX uses it to flip the glyph regions for a y-down camera.
	 */
	public BitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
		String page;
		int base;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read(), StandardCharsets.UTF_8))) {
			reader.readLine(); // info
			String[] common = reader.readLine().split(" ", 4);
			if (common.length < 4 || !common[1].startsWith("lineHeight=") || !common[2].startsWith("base="))
				throw new GdxRuntimeException("Invalid common header.");
			lineHeight = Integer.parseInt(common[1].substring(11));
			base = Integer.parseInt(common[2].substring(5));
			String[] pageLine = reader.readLine().split(" ", 4);
			if (pageLine.length < 3 || !pageLine[2].startsWith("file=")) throw new GdxRuntimeException("Missing page file.");
			page = pageLine[2].substring(5).replace("\"", "");
			for (String line; (line = reader.readLine()) != null && !line.startsWith("kernings ");) {
				if (!line.startsWith("char ")) continue;
				String[] t = line.trim().split("[ =]+"); // char id N x N y N width N height N xoffset N yoffset N xadvance N
				int ch = Integer.parseInt(t[2]), width = Integer.parseInt(t[8]), height = Integer.parseInt(t[10]);
				if (ch > Character.MAX_VALUE) continue;
				glyphs.put((char)ch, new int[] {width, height, Integer.parseInt(t[16])});
				if (width > 0 && height > 0) descent = Math.min(descent, base - height - Integer.parseInt(t[14]));
			}
		} catch (IOException | RuntimeException ex) {
			throw new GdxRuntimeException("Error loading font file: " + fontFile.path(), ex);
		}
		if (glyphs.isEmpty()) throw new GdxRuntimeException("No glyphs in font file: " + fontFile.path());
		if (!glyphs.containsKey(' ')) {
			int[] l = glyphs.containsKey('l') ? glyphs.get('l') : glyphs.firstEntry().getValue();
			glyphs.put(' ', new int[] {0, 0, l[2]});
		}
		int[] cap = null;
		for (char c : "MNBDCEFKAGHIJLOPQRSTUVWXYZ".toCharArray())
			if ((cap = glyphs.get(c)) != null) break;
		if (cap != null) capHeight = cap[1];
		else for (int[] g : glyphs.values())
			if (g[0] > 0 && g[1] > 0) capHeight = Math.max(capHeight, g[1]);
		ownsTexture = region == null;
		this.region = ownsTexture ? new TextureRegion(new Texture(fontFile.parent().child(page))) : region;
	}

	private int advance(char c) {
		int[] glyph = glyphs.get(c);
		return glyph == null ? 0 : glyph[2];
	}

	private float width(CharSequence str, int start, int end) {
		int width = 0;
		for (int i = start; i < end; i++)
			width += advance(str.charAt(i));
		return width;
	}

	private static TextBounds bounds(float width, float height) {
		TextBounds bounds = new TextBounds();
		bounds.width = width;
		bounds.height = height;
		return bounds;
	}

	/** Width is the sum of the glyphs' xadvance(missing glyphs count 0); height is the cap height. */
	public TextBounds getBounds(CharSequence str) {
		return bounds(width(str, 0, str.length()), capHeight);
	}

	/** Breaks lines at newlines and, past wrapWidth(if > 0), at whitespace(inside a word if it alone is too wide). */
	public TextBounds getWrappedBounds(CharSequence str, float wrapWidth) {
		if (wrapWidth <= 0) wrapWidth = Integer.MAX_VALUE;
		int start = 0, length = str.length(), lines = 0;
		float maxWidth = 0;
		while (start < length) {
			int newLine = start;
			while (newLine < length && str.charAt(newLine) != '\n')
				newLine++;
			while (start < newLine && Character.isWhitespace(str.charAt(start)))
				start++;
			int end = start, next;
			for (int width = 0; end < newLine && width + advance(str.charAt(end)) - wrapWidth <= 0.001f; end++)
				width += advance(str.charAt(end));
			if (end == newLine) next = newLine + 1;
			else {
				int space = end;
				while (space > start && !Character.isWhitespace(str.charAt(space)))
					space--;
				if (space > start) {
					next = end = space;
					while (Character.isWhitespace(str.charAt(end - 1)))
						end--;
				} else next = end = Math.max(end, start + 1);
			}
			maxWidth = Math.max(maxWidth, width(str, start, end));
			lines++;
			start = next;
		}
		return bounds(maxWidth, capHeight + Math.max(0, lines - 1) * lineHeight);
	}

	public TextBounds draw(SpriteBatch batch, CharSequence str, float x, float y) {
		return getBounds(str);
	}

	/** Gives the glyphs the advance of the widest of them. */
	public void setFixedWidthGlyphs(CharSequence chars) {
		int max = 0;
		for (int i = 0; i < chars.length(); i++)
			max = Math.max(max, advance(chars.charAt(i)));
		for (int i = 0; i < chars.length(); i++) {
			int[] glyph = glyphs.get(chars.charAt(i));
			if (glyph != null) glyph[2] = max;
		}
	}

	/**
	 * The colour is dropped, unlike in libGDX, which keeps it to tint later draws.
	 */
	public void setColor(Color color) {
	}

	public float getCapHeight() {
		return capHeight;
	}

	/** Negative: how far the lowest glyph reaches below the baseline. */
	public float getDescent() {
		return descent;
	}

	public TextureRegion getRegion() {
		return region;
	}

	public void dispose() {
		if (ownsTexture) region.getTexture().dispose();
	}

	public static class TextBounds {
		public float width, height;
	}
}
