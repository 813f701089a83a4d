/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.CheckBox: a TextButton laid out as a box image (on or off
 * by isChecked) then the label (no rendering). */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CheckBox extends TextButton {
	private final Image box;

	public CheckBox(String text, CheckBoxStyle style, String name) {
		super(text, style, name);
		clear();
		box = new Image(style.checkboxOff);
		add(box);
		add(getLabel());
		width = getPrefWidth();
		height = getPrefHeight();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		CheckBoxStyle s = (CheckBoxStyle)style;
		box.setRegion(isChecked ? s.checkboxOn : s.checkboxOff);
		super.draw(batch, parentAlpha);
	}

	public static class CheckBoxStyle extends TextButton.TextButtonStyle {
		public TextureRegion checkboxOn, checkboxOff;

		public CheckBoxStyle() {
		}
	}
}
