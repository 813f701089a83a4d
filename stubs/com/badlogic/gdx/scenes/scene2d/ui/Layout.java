/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.Layout: sizes and lazy layout of widgets and widget groups. */
package com.badlogic.gdx.scenes.scene2d.ui;

public interface Layout {
	/** Marks this for layout at the next validate (draw). */
	void invalidate();

	/** Lays out if invalid. */
	void validate();

	/** Invalidates this and every Layout ancestor (their sizes depend on this one). */
	void invalidateHierarchy();

	float getMinWidth();

	float getMinHeight();

	float getPrefWidth();

	float getPrefHeight();

	/** 0 = no maximum. */
	float getMaxWidth();

	float getMaxHeight();
}
