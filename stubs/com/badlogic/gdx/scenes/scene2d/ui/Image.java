/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.Image: a region's size as preferred size, scaled into
 * the widget's bounds by its Scaling, with an optional click listener (no rendering). */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

public class Image extends Widget {
	private TextureRegion region;
	private Scaling scaling;
	private float imageHeight;
	private ClickListener listener;

	public Image() {
		this((TextureRegion)null);
	}

	public Image(Texture texture) {
		this(new TextureRegion(texture));
	}

	public Image(TextureRegion region) {
		this(region, Scaling.stretch, 1, null);
	}

	/** align (1 center, 2 top, 4 bottom, 8 left, 16 right) only places the drawing, so it is not kept. */
	public Image(TextureRegion region, Scaling scaling, int align, String name) {
		super(name);
		this.region = region;
		this.scaling = scaling;
		width = getPrefWidth();
		height = getPrefHeight();
	}

	/** Invalidates the parents only if the preferred size changes. */
	public void setRegion(TextureRegion region) {
		if (region == this.region) return;
		float w = getPrefWidth(), h = getPrefHeight();
		this.region = region;
		if (w != getPrefWidth() || h != getPrefHeight()) invalidateHierarchy();
		else invalidate();
	}

	public TextureRegion getRegion() {
		return region;
	}

	public void setScaling(Scaling scaling) {
		this.scaling = scaling;
		invalidate();
	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	/** Height of the scaled region inside the bounds, as of the last layout. */
	public float getImageHeight() {
		return imageHeight;
	}

	@Override
	public void layout() {
		imageHeight = 0;
		if (region == null) return;
		Vector2 size = scaling.apply(region.getRegionWidth(), region.getRegionHeight(), width, height);
		imageHeight = size.y;
	}

	@Override
	public float getPrefWidth() {
		return region == null ? 0 : region.getRegionWidth();
	}

	@Override
	public float getPrefHeight() {
		return region == null ? 0 : region.getRegionHeight();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		return listener != null;
	}

	/** Clicks if released over the image. */
	@Override
	public void touchUp(float x, float y, int pointer) {
		if (listener != null && hit(x, y) != null) listener.click(this, x, y);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		validate();
	}
}
