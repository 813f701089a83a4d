/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.ImageButton: a Button holding an Image that shows the
 * style's up, down (while pressed) or checked region (no rendering). */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Scaling;

public class ImageButton extends Button {
	private final Image image;

	/** Calls the overridable setStyle(style) from here (Button's constructor calls it too, before the image exists). */
	public ImageButton(ImageButtonStyle style, String name) {
		super(style, name);
		image = new Image();
		image.setScaling(Scaling.fit);
		add(image);
		setStyle(style);
		width = getPrefWidth();
		height = getPrefHeight();
	}

	public ImageButton(TextureRegion region) {
		this(new ImageButtonStyle(null, null, null, 0, 0, 0, 0, region, null, null), null);
	}

	@Override
	public void setStyle(ButtonStyle style) {
		super.setStyle(style);
		if (image != null) updateImage();
	}

	private void updateImage() {
		ImageButtonStyle s = (ImageButtonStyle)style;
		if (isPressed && s.regionDown != null) image.setRegion(s.regionDown);
		else if (isChecked && s.regionChecked != null) image.setRegion(s.regionChecked);
		else image.setRegion(s.regionUp);
	}

	public Image getImage() {
		return image;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		updateImage();
		super.draw(batch, parentAlpha);
	}

	public static class ImageButtonStyle extends ButtonStyle {
		public TextureRegion regionUp, regionDown, regionChecked;

		public ImageButtonStyle() {
		}

		public ImageButtonStyle(NinePatch down, NinePatch up, NinePatch checked, float pressedOffsetX, float pressedOffsetY,
			float unpressedOffsetX, float unpressedOffsetY, TextureRegion regionUp, TextureRegion regionDown,
			TextureRegion regionChecked) {
			super(down, up, checked, pressedOffsetX, pressedOffsetY, unpressedOffsetX, unpressedOffsetY);
			this.regionUp = regionUp;
			this.regionDown = regionDown;
			this.regionChecked = regionChecked;
		}
	}
}
