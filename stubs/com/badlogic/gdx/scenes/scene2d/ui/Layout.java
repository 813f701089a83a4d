/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.Layout: sizes and lazy layout of widgets and widget groups;
 * the size defaults are shared by Widget and WidgetGroup. */
package com.badlogic.gdx.scenes.scene2d.ui;

public interface Layout {
	/** Marks this for layout at the next validate (draw). */
	void invalidate();

	/** Lays out if invalid. */
	void validate();

	/** Invalidates this and every Layout ancestor (their sizes depend on this one). */
	void invalidateHierarchy();

	default float getMinWidth() {
		return getPrefWidth();
	}

	default float getMinHeight() {
		return getPrefHeight();
	}

	default float getPrefWidth() {
		return 0;
	}

	default float getPrefHeight() {
		return 0;
	}

	/** 0 = no maximum. */
	default float getMaxWidth() {
		return 0;
	}

	default float getMaxHeight() {
		return 0;
	}
}
