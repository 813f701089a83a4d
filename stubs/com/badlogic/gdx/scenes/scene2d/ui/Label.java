/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.Label: preferred size from the font's text bounds; a
 * wrapped label has no preferred width and wraps against the width it is given (no rendering). */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Label extends Widget {
	private final LabelStyle style;
	private String text;
	private boolean wrap;
	private float lastPrefHeight;

	public Label(String text, Skin skin) {
		this(text, skin.getStyle(LabelStyle.class));
	}

	public Label(String text, LabelStyle style) {
		this(text, style, null);
	}

	public Label(String text, LabelStyle style, String name) {
		super(name);
		this.style = style;
		this.text = text;
		width = getPrefWidth();
		height = lastPrefHeight = getPrefHeight();
	}

	public void setText(String text) {
		if (text.equals(this.text)) return;
		this.text = text;
		invalidateHierarchy();
	}

	public void setWrap(boolean wrap) {
		this.wrap = wrap;
		invalidateHierarchy();
	}

	/** 1 center, 8 left, 16 right: only places the drawing. */
	public void setAlignment(int alignment) {
	}

	/** Lines break at newlines and, when wrapping with a width, at the width. */
	private TextBounds bounds() {
		return style.font.getWrappedBounds(text, wrap ? width : 0);
	}

	@Override
	public float getPrefWidth() {
		return wrap ? 0 : bounds().width;
	}

	@Override
	public float getPrefHeight() {
		return bounds().height - style.font.getDescent() * 2;
	}

	/** A wrapped label given a new width has a new height: the parents lay out again. */
	@Override
	public void layout() {
		float prefHeight = getPrefHeight();
		if (prefHeight == lastPrefHeight) return;
		lastPrefHeight = prefHeight;
		invalidateHierarchy();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		validate();
	}

	public static class LabelStyle {
		public BitmapFont font;
		public Color fontColor;

		public LabelStyle() {
		}
	}
}
