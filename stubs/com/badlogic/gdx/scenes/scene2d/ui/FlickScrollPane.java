/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane: shows a widget at least as big as the
 * pane, scrolled by dragging (no fling); a tap, not a drag, goes on to the widget's actors (no rendering). */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class FlickScrollPane extends WidgetGroup {
	/** How far a touch may move before it is a drag. */
	private static final float TAP_SQUARE = 20;
	private final Actor widget;
	private final Vector2 point = new Vector2();
	private float amountX, amountY, maxX, maxY, downX, downY, lastX, lastY;
	private boolean dragging;
	private Actor touchFocusedChild;

	public FlickScrollPane(Actor widget, String name) {
		super(name);
		this.widget = widget;
		addActor(widget);
	}

	/** Sizes the widget to its preferred size (its own size if not a Layout), at least the pane's. */
	@Override
	public void layout() {
		float w = widget instanceof Layout ? ((Layout)widget).getPrefWidth() : widget.width;
		float h = widget instanceof Layout ? ((Layout)widget).getPrefHeight() : widget.height;
		w = Math.max(width, w);
		h = Math.max(height, h);
		boolean resized = w != widget.width || h != widget.height;
		widget.width = w;
		widget.height = h;
		maxX = w - width;
		maxY = h - height;
		scrollTo(amountX, amountY);
		if (widget instanceof Layout) {
			if (resized) ((Layout)widget).invalidate();
			((Layout)widget).validate();
		}
	}

	/** Clamps the scroll and moves the widget: at amountY 0 its top is at the pane's top. */
	private void scrollTo(float x, float y) {
		amountX = Math.max(0, Math.min(maxX, x));
		amountY = Math.max(0, Math.min(maxY, y));
		widget.x = -amountX;
		widget.y = amountY - maxY;
	}

	@Override
	public float getMinWidth() {
		return 0;
	}

	@Override
	public float getMinHeight() {
		return 0;
	}

	@Override
	public float getPrefWidth() {
		return widget instanceof Layout ? ((Layout)widget).getPrefWidth() : widget.width;
	}

	@Override
	public float getPrefHeight() {
		return widget instanceof Layout ? ((Layout)widget).getPrefHeight() : widget.height;
	}

	public void setScrollPercentX(float percentX) {
		scrollTo(maxX * percentX, amountY);
	}

	public float getScrollX() {
		return amountX;
	}

	public void setScrollX(float pixels) {
		scrollTo(pixels, amountY);
	}

	public float getMaxX() {
		return maxX;
	}

	/** Content is cut off only along an axis that scrolls. */
	@Override
	public Actor hit(float x, float y) {
		if (maxX > 0 && (x < 0 || x >= width) || maxY > 0 && (y < 0 || y >= height)) return null;
		return super.hit(x, y);
	}

	/** Lets the widget's actors take the touch, then keeps the focus so a drag can scroll instead. */
	@Override
	public boolean touchDown(float x, float y, int pointer) {
		if (pointer != 0) return false;
		super.touchDown(x, y, pointer);
		touchFocusedChild = stage == null || stage.getTouchFocus(0) == this ? null : stage.getTouchFocus(0);
		if (stage != null) stage.setTouchFocus(this, 0);
		downX = lastX = x;
		downY = lastY = y;
		dragging = false;
		return true;
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
		if (!dragging && Math.max(Math.abs(x - downX), Math.abs(y - downY)) > TAP_SQUARE) {
			dragging = true;
			if (touchFocusedChild != null) touchFocusedChild.touchUp(Integer.MIN_VALUE, Integer.MIN_VALUE, 0); // cancels
			touchFocusedChild = null;
		}
		if (dragging) scrollTo(amountX - (x - lastX), amountY + (y - lastY));
		lastX = x;
		lastY = y;
	}

	/** A tap goes on to the actor that took its touchDown, in that actor's coordinates. */
	@Override
	public void touchUp(float x, float y, int pointer) {
		Actor child = touchFocusedChild;
		touchFocusedChild = null;
		if (child == null || !toChild(child, x, y)) return;
		child.touchUp(point.x, point.y, pointer);
	}

	private boolean toChild(Actor actor, float x, float y) {
		if (actor.parent == null) return false;
		if (actor.parent == this) Group.toChildCoordinates(actor, x, y, point);
		else if (toChild(actor.parent, x, y)) Group.toChildCoordinates(actor, point.x, point.y, point);
		else return false;
		return true;
	}
}
