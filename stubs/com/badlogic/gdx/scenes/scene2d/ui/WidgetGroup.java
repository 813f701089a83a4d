/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup: a Group with a preferred size and lazy layout,
 * invalidated when children change and validated when drawn. */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class WidgetGroup extends Group implements Layout {
	boolean needsLayout = true;

	public WidgetGroup(String name) {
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

	public boolean needsLayout() {
		return needsLayout;
	}

	public void invalidateHierarchy() {
		invalidate();
		if (parent instanceof Layout) ((Layout)parent).invalidateHierarchy();
	}

	public void pack() {
		Widget.pack(this, this);
	}

	@Override
	protected void childrenChanged() {
		invalidateHierarchy();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		validate();
		super.draw(batch, parentAlpha);
	}
}
