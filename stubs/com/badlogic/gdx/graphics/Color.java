/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.graphics.Color: an RGBA colour with the shared constants. */
package com.badlogic.gdx.graphics;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color GRAY = new Color(0.5f, 0.5f, 0.5f, 1);
	public static final Color RED = new Color(1, 0, 0, 1);

	public float r, g, b, a;

	public Color() {
	}

	public Color(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public Color set(Color color) {
		return set(color.r, color.g, color.b, color.a);
	}

	/**
	 * There is no clamping here, whereas libGDX's Color.set clamps each component to 0..1.
	 */
	public Color set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}
}
