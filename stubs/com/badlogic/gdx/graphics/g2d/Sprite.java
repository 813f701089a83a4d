/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.graphics.g2d.Sprite: a TextureRegion with position and size(no rendering). */
package com.badlogic.gdx.graphics.g2d;

public class Sprite extends TextureRegion {
	float x, y, width, height;

	public Sprite() {
	}

	/** Sized to the region. */
	public Sprite(TextureRegion region) {
		super(region);
		setBounds(0, 0, region.getRegionWidth(), region.getRegionHeight());
	}

	public void setBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * This stub ignores alphaModulation, while libGDX scales the sprite's alpha by it for this
	 * draw.
	 */
	public void draw(SpriteBatch batch, float alphaModulation) {
		batch.draw(this, x, y, width, height);
	}
}
