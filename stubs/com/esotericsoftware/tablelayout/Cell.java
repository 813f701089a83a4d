/** Stand-in for TableLayout's com.esotericsoftware.tablelayout.Cell (as bundled with libGDX 0.9.6): one table cell's
 * properties, chained; null = not set, so table defaults < row defaults < the cell's own calls. Read by Table's layout. */
package com.esotericsoftware.tablelayout;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Cell<C> {
	static final int CENTER = 1, TOP = 2, BOTTOM = 4, LEFT = 8, RIGHT = 16;

	/** Sizes null = the widget's own; a max of 0 = none. */
	public Float minWidth, minHeight, prefWidth, prefHeight, maxWidth, maxHeight;
	public Float padTop, padLeft, padBottom, padRight, spaceTop, spaceLeft, spaceBottom, spaceRight, fillX, fillY;
	public Integer align, expandX, expandY, colspan;
	public Actor widget;
	/** Layout state, written by Table: grid position, end of row, and the widget bounds (y down from the table's top). */
	public int row, column;
	public boolean endRow;
	public float widgetX, widgetY, widgetWidth, widgetHeight;

	/** Copies every property the other cell has set. */
	public void merge(Cell<?> o) {
		if (o == null) return;
		if (o.minWidth != null) minWidth = o.minWidth;
		if (o.minHeight != null) minHeight = o.minHeight;
		if (o.prefWidth != null) prefWidth = o.prefWidth;
		if (o.prefHeight != null) prefHeight = o.prefHeight;
		if (o.maxWidth != null) maxWidth = o.maxWidth;
		if (o.maxHeight != null) maxHeight = o.maxHeight;
		if (o.padTop != null) padTop = o.padTop;
		if (o.padLeft != null) padLeft = o.padLeft;
		if (o.padBottom != null) padBottom = o.padBottom;
		if (o.padRight != null) padRight = o.padRight;
		if (o.spaceTop != null) spaceTop = o.spaceTop;
		if (o.spaceLeft != null) spaceLeft = o.spaceLeft;
		if (o.spaceBottom != null) spaceBottom = o.spaceBottom;
		if (o.spaceRight != null) spaceRight = o.spaceRight;
		if (o.fillX != null) fillX = o.fillX;
		if (o.fillY != null) fillY = o.fillY;
		if (o.align != null) align = o.align;
		if (o.expandX != null) expandX = o.expandX;
		if (o.expandY != null) expandY = o.expandY;
		if (o.colspan != null) colspan = o.colspan;
	}

	public Cell<C> pad(int pad) {
		padTop = padLeft = padBottom = padRight = (float)pad;
		return this;
	}

	public Cell<C> padTop(int pad) {
		padTop = (float)pad;
		return this;
	}

	public Cell<C> padBottom(int pad) {
		padBottom = (float)pad;
		return this;
	}

	public Cell<C> padLeft(int pad) {
		padLeft = (float)pad;
		return this;
	}

	public Cell<C> padRight(int pad) {
		padRight = (float)pad;
		return this;
	}

	public Cell<C> space(int space) {
		spaceTop = spaceLeft = spaceBottom = spaceRight = (float)space;
		return this;
	}

	public Cell<C> spaceBottom(int space) {
		spaceBottom = (float)space;
		return this;
	}

	/** Sets the min, preferred and max width. */
	public Cell<C> width(int width) {
		minWidth = prefWidth = maxWidth = (float)width;
		return this;
	}

	public Cell<C> height(int height) {
		minHeight = prefHeight = maxHeight = (float)height;
		return this;
	}

	public Cell<C> maxWidth(int maxWidth) {
		this.maxWidth = (float)maxWidth;
		return this;
	}

	public Cell<C> maxHeight(int maxHeight) {
		this.maxHeight = (float)maxHeight;
		return this;
	}

	public Cell<C> fill() {
		fillX = fillY = 1f;
		return this;
	}

	public Cell<C> fillX() {
		fillX = 1f;
		return this;
	}

	public Cell<C> fillY() {
		fillY = 1f;
		return this;
	}

	public Cell<C> expand() {
		expandX = expandY = 1;
		return this;
	}

	public Cell<C> expandX() {
		expandX = 1;
		return this;
	}

	public Cell<C> expandY() {
		expandY = 1;
		return this;
	}

	public Cell<C> colspan(int colspan) {
		this.colspan = colspan;
		return this;
	}

	/** Bitmask: 1 center, 2 top, 4 bottom, 8 left, 16 right. */
	public Cell<C> align(Integer align) {
		this.align = align;
		return this;
	}

	public Cell<C> center() {
		align = CENTER;
		return this;
	}

	public Cell<C> left() {
		return side(LEFT, RIGHT);
	}

	public Cell<C> right() {
		return side(RIGHT, LEFT);
	}

	public Cell<C> bottom() {
		return side(BOTTOM, TOP);
	}

	private Cell<C> side(int set, int clear) {
		align = align == null ? set : (align | set) & ~clear;
		return this;
	}
}
