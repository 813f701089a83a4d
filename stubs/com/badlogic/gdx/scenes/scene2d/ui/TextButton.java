/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.TextButton: a Button holding a centered Label that fills
 * it (no rendering). */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public class TextButton extends Button {
	private final Label label;

	public TextButton(String text, TextButtonStyle style, String name) {
		super(style, name);
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = style.font;
		labelStyle.fontColor = style.fontColor;
		label = new Label(text, labelStyle);
		add(label).expand().fill();
		width = getPrefWidth();
		height = getPrefHeight();
	}

	public Label getLabel() {
		return label;
	}

	public void setText(String text) {
		label.setText(text);
	}

	public static class TextButtonStyle extends ButtonStyle {
		public BitmapFont font;
		public Color fontColor;

		public TextButtonStyle() {
		}

		public TextButtonStyle(NinePatch down, NinePatch up, NinePatch checked, float pressedOffsetX, float pressedOffsetY,
			float unpressedOffsetX, float unpressedOffsetY, BitmapFont font, Color fontColor, Color downFontColor,
			Color checkedFontColor) {
			// downFontColor and checkedFontColor are dropped, so the label keeps fontColor;
			// libGDX's TextButton recolors it when pressed or checked.
			super(down, up, checked, pressedOffsetX, pressedOffsetY, unpressedOffsetX, unpressedOffsetY);
			this.font = font;
			this.fontColor = fontColor;
		}
	}
}
