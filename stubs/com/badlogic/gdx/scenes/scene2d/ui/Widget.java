/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.Widget: an Actor with a preferred size and lazy layout. */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class Widget extends Actor implements Layout {
	boolean needsLayout = true;

	public Widget(String name) {
		super(name);
	}

	public void layout() {
	}

	public void invalidate() {
		needsLayout = true;
	}

	public void validate() {
		if (!needsLayout) return;
		needsLayout = false;
		layout();
	}

	public void invalidateHierarchy() {
		invalidate();
		if (parent instanceof Layout) ((Layout)parent).invalidateHierarchy();
	}

	/** Repeats while the preferred size changes: a wrapped label's height settles only once it has its width. */
	static void pack(Actor actor, Layout layout) {
		for (int i = 0; i < 4; i++) {
			float w = layout.getPrefWidth(), h = layout.getPrefHeight();
			if (i > 0 && w == actor.width && h == actor.height) break;
			actor.width = w;
			actor.height = h;
			layout.invalidate();
			layout.validate();
		}
		layout.validate();
	}

	@Override
	public Actor hit(float x, float y) {
		return x > 0 && x < width && y > 0 && y < height ? this : null;
	}
}
