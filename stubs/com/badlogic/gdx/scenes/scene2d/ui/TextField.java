/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.TextField: a one-line text that takes the keyboard focus
 * when touched and edits itself from keyTyped (no rendering, no cursor or selection). */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextField extends Widget {
	private final TextFieldStyle style;
	private String text;

	/** The message text is only drawn while the field is empty, so it is not kept. */
	public TextField(String text, String messageText, TextFieldStyle style, String name) {
		super(name);
		this.style = style;
		this.text = text;
		width = getPrefWidth();
		height = getPrefHeight();
	}

	public String getText() {
		return text;
	}

	@Override
	public float getPrefWidth() {
		return 150;
	}

	@Override
	public float getPrefHeight() {
		float textHeight = style.font.getCapHeight() - style.font.getDescent() * 2;
		NinePatch bg = style.background;
		return bg == null ? textHeight : Math.max(textHeight + bg.getTopHeight() + bg.getBottomHeight(), bg.getTotalHeight());
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		if (pointer != 0) return false;
		if (stage != null) stage.setKeyboardFocus(this);
		if (Gdx.input != null) Gdx.input.setOnscreenKeyboardVisible(true);
		return true;
	}

	/** Gets the keys while it has the keyboard focus: backspace deletes the last character, other control characters do nothing. */
	@Override
	public boolean keyTyped(char character) {
		if (character == '\b') {
			if (text.length() > 0) text = text.substring(0, text.length() - 1);
		} else if (character >= ' ' && character != 127) text += character;
		return true;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		validate();
	}

	public static class TextFieldStyle {
		public NinePatch background, cursor;
		public TextureRegion selection;
		public BitmapFont font, messageFont;
		public Color fontColor, messageFontColor;

		public TextFieldStyle() {
		}
	}
}
