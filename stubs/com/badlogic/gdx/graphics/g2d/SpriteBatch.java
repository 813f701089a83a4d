/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.graphics.g2d.SpriteBatch: checks begin/end pairing, draws nothing. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Disposable;

public class SpriteBatch implements Disposable {
	boolean drawing;

	public void begin() {
		if (drawing) throw new IllegalStateException("SpriteBatch.end must be called before begin.");
		drawing = true;
	}

	public void end() {
		if (!drawing) throw new IllegalStateException("SpriteBatch.begin must be called before end.");
		drawing = false;
	}

	/**
	 * These draw calls do nothing here, and they skip the libGDX check that throws when draw is
	 * called outside begin and end.
	 */
	public void draw(TextureRegion region, float x, float y) {
	}

	public void draw(TextureRegion region, float x, float y, float width, float height) {
	}

	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
		float scaleX, float scaleY, float rotation) {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public void dispose() {
	}
}
