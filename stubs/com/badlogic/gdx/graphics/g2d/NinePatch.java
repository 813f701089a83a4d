/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.graphics.g2d.NinePatch: border and total sizes of 1 or 9 patches(no rendering). */
package com.badlogic.gdx.graphics.g2d;

public class NinePatch {
	float leftWidth, middleWidth, rightWidth, topHeight, middleHeight, bottomHeight;

	public NinePatch(TextureRegion region) {
		this(new TextureRegion[] {region});
	}

	/** 1 patch(the center) or 9 patches, row by row from the top left; any may be null. */
	public NinePatch(TextureRegion... patches) {
		if (patches.length == 1) patches = new TextureRegion[] {null, null, null, null, patches[0], null, null, null, null};
		if (patches.length != 9) throw new IllegalArgumentException("NinePatch needs 1 or 9 patches.");
		leftWidth = Math.max(w(patches[0]), Math.max(w(patches[3]), w(patches[6])));
		middleWidth = Math.max(w(patches[1]), Math.max(w(patches[4]), w(patches[7])));
		rightWidth = Math.max(w(patches[2]), Math.max(w(patches[5]), w(patches[8])));
		topHeight = Math.max(h(patches[0]), Math.max(h(patches[1]), h(patches[2])));
		middleHeight = Math.max(h(patches[3]), Math.max(h(patches[4]), h(patches[5])));
		bottomHeight = Math.max(h(patches[6]), Math.max(h(patches[7]), h(patches[8])));
	}

	private static int w(TextureRegion r) {
		return r == null ? 0 : r.getRegionWidth();
	}

	private static int h(TextureRegion r) {
		return r == null ? 0 : r.getRegionHeight();
	}

	/**
	 * Draws nothing in this stub, unlike libGDX, which draws the patches stretched to fill the
	 * given rectangle.
	 */
	public void draw(SpriteBatch batch, float x, float y, float width, float height) {
	}

	public float getLeftWidth() {
		return leftWidth;
	}

	public float getRightWidth() {
		return rightWidth;
	}

	public float getTopHeight() {
		return topHeight;
	}

	public float getBottomHeight() {
		return bottomHeight;
	}

	public float getTotalWidth() {
		return leftWidth + middleWidth + rightWidth;
	}

	public float getTotalHeight() {
		return topHeight + middleHeight + bottomHeight;
	}
}
