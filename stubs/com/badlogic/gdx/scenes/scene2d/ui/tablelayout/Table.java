/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table: TableLayout's grid of cells laid out
 * into real child positions, with a NinePatch background and the table's own click listener (no rendering). */
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Layout;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.esotericsoftware.tablelayout.Cell;

public class Table extends WidgetGroup {
	private static final int CENTER = 1, TOP = 2, BOTTOM = 4, LEFT = 8, RIGHT = 16;

	public boolean isPressed;
	private final List<Cell<Actor>> cells = new ArrayList<Cell<Actor>>();
	private final Cell<Actor> cellDefaults = new Cell<Actor>();
	private Cell<Actor> rowDefaults;
	private int tableWidth, tableHeight, padTop, align = CENTER;
	private NinePatch background;
	private ClickListener listener;
	// Computed by computeSize: grid size, per cell clamped sizes {minW, minH, prefW, prefH, maxW, maxH}, cell pads.
	private boolean sizeInvalid = true;
	private int columns, rows;
	private float[][] cellSizes, cellPads;
	private float[] columnMin, columnPref, rowMin, rowPref, expandWidth, expandHeight;
	private float contentMinWidth, contentMinHeight, contentPrefWidth, contentPrefHeight;

	public Table() {
		this(null);
	}

	public Table(String name) {
		super(name);
		cellDefaults.pad(0).space(0).colspan(1).align(CENTER);
		cellDefaults.fillX = cellDefaults.fillY = 0f;
		cellDefaults.expandX = cellDefaults.expandY = 0;
	}

	public Cell<Actor> add(Actor actor) {
		Cell<Actor> cell = new Cell<Actor>();
		cell.widget = actor;
		cell.merge(cellDefaults);
		cell.merge(rowDefaults);
		cells.add(cell);
		if (actor != null) addActor(actor);
		else invalidateHierarchy();
		return cell;
	}

	/** An empty cell. */
	public Cell<Actor> add() {
		return add(null);
	}

	/** Ends the current row; the returned cell holds the defaults of the next one. */
	public Cell<Actor> row() {
		if (!cells.isEmpty()) cells.get(cells.size() - 1).endRow = true;
		invalidateHierarchy();
		return rowDefaults = new Cell<Actor>();
	}

	/** Defaults of the cells added after this call. */
	public Cell<Actor> defaults() {
		return cellDefaults;
	}

	/** The table's minimum width (it grows with bigger content). */
	public Table width(int width) {
		tableWidth = width;
		invalidateHierarchy();
		return this;
	}

	public Table height(int height) {
		tableHeight = height;
		invalidateHierarchy();
		return this;
	}

	public Table padTop(int padTop) {
		this.padTop = padTop;
		invalidateHierarchy();
		return this;
	}

	/** Where the cells sit when the table is bigger than them. */
	public Table align(int align) {
		this.align = align;
		invalidate();
		return this;
	}

	/** The patch borders pad the table and its total size is a minimum. */
	public void setBackground(NinePatch background) {
		this.background = background;
		invalidateHierarchy();
	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	/** No rendering, so clipping changes nothing. */
	public void setClip(boolean clip) {
	}

	/** The widget of the first cell whose widget has the name. */
	public Actor getWidget(String name) {
		Cell<Actor> cell = cell(name);
		return cell == null ? null : cell.widget;
	}

	/** Puts the actor in place of the named cell's widget. */
	public void setWidget(String name, Actor widget) {
		Cell<Actor> cell = cell(name);
		if (cell == null) return;
		if (cell.widget != null) removeActor(cell.widget);
		cell.widget = widget;
		if (widget != null) addActor(widget);
	}

	private Cell<Actor> cell(String name) {
		for (Cell<Actor> cell : cells)
			if (cell.widget != null && name.equals(cell.widget.name)) return cell;
		return null;
	}

	/** Removes cells and children; the table's own actions, defaults and settings stay. */
	@Override
	public void clear() {
		super.clear();
		cells.clear();
		rowDefaults = null;
		invalidateHierarchy();
	}

	@Override
	public void invalidate() {
		super.invalidate();
		sizeInvalid = true;
	}

	/** A child that takes the touch wins; else, with a click listener, the table takes pointer 0. */
	@Override
	public boolean touchDown(float x, float y, int pointer) {
		if (super.touchDown(x, y, pointer)) return true;
		if (pointer != 0 || listener == null) return false;
		isPressed = true;
		return true;
	}

	/** Clicks if released over the table. */
	@Override
	public void touchUp(float x, float y, int pointer) {
		isPressed = false;
		if (listener != null && hit(x, y) != null) listener.click(this, x, y);
	}

	@Override
	public float getMinWidth() {
		if (sizeInvalid) computeSize();
		return Math.max(Math.max(contentMinWidth, tableWidth), background == null ? 0 : background.getTotalWidth());
	}

	@Override
	public float getMinHeight() {
		if (sizeInvalid) computeSize();
		return Math.max(Math.max(contentMinHeight, tableHeight), background == null ? 0 : background.getTotalHeight());
	}

	@Override
	public float getPrefWidth() {
		if (sizeInvalid) computeSize();
		return Math.max(Math.max(contentPrefWidth, tableWidth), background == null ? 0 : background.getTotalWidth());
	}

	@Override
	public float getPrefHeight() {
		if (sizeInvalid) computeSize();
		return Math.max(Math.max(contentPrefHeight, tableHeight), background == null ? 0 : background.getTotalHeight());
	}

	private float padLeft() {
		return background == null ? 0 : background.getLeftWidth();
	}

	private float padRight() {
		return background == null ? 0 : background.getRightWidth();
	}

	private float padTopTotal() {
		return padTop + (background == null ? 0 : background.getTopHeight());
	}

	private float padBottom() {
		return background == null ? 0 : background.getBottomHeight();
	}

	/** The widget's size unless the cell sets one: which = 0..5 for min, pref, max width, then min, pref, max height. */
	private static float widgetSize(Cell<Actor> c, int which) {
		Float set = which == 0 ? c.minWidth : which == 1 ? c.prefWidth : which == 2 ? c.maxWidth
			: which == 3 ? c.minHeight : which == 4 ? c.prefHeight : c.maxHeight;
		if (set != null) return set;
		Actor a = c.widget;
		if (a instanceof Layout) {
			Layout l = (Layout)a;
			switch (which) {
			case 0: return l.getMinWidth();
			case 1: return l.getPrefWidth();
			case 2: return l.getMaxWidth();
			case 3: return l.getMinHeight();
			case 4: return l.getPrefHeight();
			default: return l.getMaxHeight();
			}
		}
		return a == null || which % 3 == 2 ? 0 : which < 3 ? a.width : a.height; // plain actors keep their own size
	}

	private void computeSize() {
		sizeInvalid = false;
		int n = cells.size();
		columns = rows = 0;
		for (int i = 0, column = 0; i < n; i++) {
			Cell<Actor> c = cells.get(i);
			c.row = rows;
			c.column = column;
			column += c.colspan;
			columns = Math.max(columns, column);
			if (c.endRow || i == n - 1) {
				rows++;
				column = 0;
			}
		}
		columnMin = new float[columns];
		columnPref = new float[columns];
		expandWidth = new float[columns];
		rowMin = new float[rows];
		rowPref = new float[rows];
		expandHeight = new float[rows];
		cellSizes = new float[n][6];
		cellPads = new float[n][];
		float spaceRightLast = 0;
		for (int i = 0; i < n; i++) {
			Cell<Actor> c = cells.get(i);
			if (c.expandY != 0 && expandHeight[c.row] == 0) expandHeight[c.row] = c.expandY;
			if (c.colspan == 1 && c.expandX != 0 && expandWidth[c.column] == 0) expandWidth[c.column] = c.expandX;
			// Spacing is not additive: the larger of two neighbours' spaces is used, and none at the table's edges.
			Cell<Actor> above = cellAbove(i);
			float padL = c.padLeft + (c.column == 0 ? 0 : Math.max(0, c.spaceLeft - spaceRightLast));
			float padT = c.padTop + (above == null ? 0 : Math.max(0, c.spaceTop - above.spaceBottom));
			float padR = c.padRight + (c.column + c.colspan == columns ? 0 : c.spaceRight);
			float padB = c.padBottom + (c.row == rows - 1 ? 0 : c.spaceBottom);
			cellPads[i] = new float[] {padL, padT, padR, padB};
			spaceRightLast = c.spaceRight;
			float[] s = cellSizes[i];
			for (int k = 0; k < 6; k++)
				s[k] = widgetSize(c, k);
			for (int k = 0; k < 6; k += 3) { // pref within [min, max]; a min above the max gives way
				if (s[k + 2] > 0 && s[k] > s[k + 2]) s[k] = s[k + 2];
				if (s[k + 1] < s[k]) s[k + 1] = s[k];
				if (s[k + 2] > 0 && s[k + 1] > s[k + 2]) s[k + 1] = s[k + 2];
			}
			if (c.colspan == 1) {
				columnPref[c.column] = Math.max(columnPref[c.column], s[1] + padL + padR);
				columnMin[c.column] = Math.max(columnMin[c.column], s[0] + padL + padR);
			}
			rowPref[c.row] = Math.max(rowPref[c.row], s[4] + padT + padB);
			rowMin[c.row] = Math.max(rowMin[c.row], s[3] + padT + padB);
		}
		// A spanning cell that expands expands all its columns if none of them expands.
		for (Cell<Actor> c : cells) {
			if (c.expandX == 0 || c.colspan == 1) continue;
			boolean any = false;
			for (int col = c.column; col < c.column + c.colspan; col++)
				any |= expandWidth[col] != 0;
			if (!any) for (int col = c.column; col < c.column + c.colspan; col++)
				expandWidth[col] = c.expandX;
		}
		// The size a spanning cell needs beyond its columns goes to them, by expand if any expand, else evenly.
		for (int i = 0; i < n; i++) {
			Cell<Actor> c = cells.get(i);
			if (c.colspan == 1) continue;
			float[] p = cellPads[i];
			float spannedMin = -(p[0] + p[2]), spannedPref = spannedMin, totalExpand = 0;
			for (int col = c.column; col < c.column + c.colspan; col++) {
				spannedMin += columnMin[col];
				spannedPref += columnPref[col];
				totalExpand += expandWidth[col];
			}
			float extraMin = Math.max(0, cellSizes[i][0] - spannedMin), extraPref = Math.max(0, cellSizes[i][1] - spannedPref);
			for (int col = c.column; col < c.column + c.colspan; col++) {
				float ratio = totalExpand == 0 ? 1f / c.colspan : expandWidth[col] / totalExpand;
				columnMin[col] += extraMin * ratio;
				columnPref[col] += extraPref * ratio;
			}
		}
		float hpad = padLeft() + padRight(), vpad = padTopTotal() + padBottom();
		contentMinWidth = contentPrefWidth = hpad;
		contentMinHeight = contentPrefHeight = vpad;
		for (int col = 0; col < columns; col++) {
			contentMinWidth += columnMin[col];
			contentPrefWidth += Math.max(columnMin[col], columnPref[col]);
		}
		for (int r = 0; r < rows; r++) {
			contentMinHeight += rowMin[r];
			contentPrefHeight += Math.max(rowMin[r], rowPref[r]);
		}
	}

	/** The cell in the previous row that covers this cell's column. */
	private Cell<Actor> cellAbove(int index) {
		Cell<Actor> c = cells.get(index);
		for (int i = index - 1; i >= 0; i--) {
			Cell<Actor> o = cells.get(i);
			if (o.row < c.row - 1) break;
			if (o.row == c.row - 1 && o.column <= c.column && c.column < o.column + o.colspan) return o;
		}
		return null;
	}

	/** Between min and pref by the room there is, weighted by each one's (pref - min); then expand takes what is left. */
	private static float[] sizes(float[] min, float[] pref, float[] expand, float contentMin, float contentPref, float room) {
		int n = min.length;
		float[] size = new float[n];
		float grow = contentPref - contentMin, extra = grow == 0 ? 0 : Math.min(grow, Math.max(0, room - contentMin));
		float left = room, totalExpand = 0;
		for (int i = 0; i < n; i++) {
			size[i] = min[i] + (grow == 0 ? 0 : extra * (Math.max(min[i], pref[i]) - min[i]) / grow);
			left -= size[i];
			totalExpand += expand[i];
		}
		if (totalExpand > 0) {
			float used = 0;
			int last = 0;
			for (int i = 0; i < n; i++) {
				if (expand[i] == 0) continue;
				float amount = left * expand[i] / totalExpand;
				size[i] += amount;
				used += amount;
				last = i;
			}
			size[last] += left - used;
		}
		return size;
	}

	/** Places every cell's widget (y grows upward, first row at the top) and validates Layout children. */
	@Override
	public void layout() {
		if (sizeInvalid) computeSize();
		float padL = padLeft(), padT = padTopTotal(), hpad = padL + padRight(), vpad = padT + padBottom();
		float[] columnWidth = sizes(columnMin, columnPref, expandWidth, contentMinWidth - hpad, contentPrefWidth - hpad, width - hpad);
		float[] rowHeight = sizes(rowMin, rowPref, expandHeight, contentMinHeight - vpad, contentPrefHeight - vpad, height - vpad);
		float tableW = hpad, tableH = vpad;
		for (float w : columnWidth)
			tableW += w;
		for (float h : rowHeight)
			tableH += h;
		float x = padL, y = padT; // y down from the top until the widgets are placed
		if ((align & RIGHT) != 0) x += width - tableW;
		else if ((align & LEFT) == 0) x += (width - tableW) / 2;
		if ((align & BOTTOM) != 0) y += height - tableH;
		else if ((align & TOP) == 0) y += (height - tableH) / 2;
		float currentX = x, currentY = y;
		for (int i = 0, n = cells.size(); i < n; i++) {
			Cell<Actor> c = cells.get(i);
			float[] s = cellSizes[i], p = cellPads[i];
			float cellW = -p[0] - p[2], rowH = rowHeight[c.row];
			for (int col = c.column; col < c.column + c.colspan; col++)
				cellW += columnWidth[col];
			// Pref size at most, or the cell's size times fill at most the max.
			c.widgetWidth = c.fillX > 0 ? cellW * c.fillX : Math.min(cellW, s[1]);
			c.widgetHeight = c.fillY > 0 ? rowH * c.fillY - p[1] - p[3] : Math.min(rowH - p[1] - p[3], s[4]);
			if (c.fillX > 0 && s[2] > 0) c.widgetWidth = Math.min(c.widgetWidth, s[2]);
			if (c.fillY > 0 && s[5] > 0) c.widgetHeight = Math.min(c.widgetHeight, s[5]);
			currentX += p[0];
			int a = c.align;
			if ((a & LEFT) != 0) c.widgetX = currentX;
			else if ((a & RIGHT) != 0) c.widgetX = currentX + cellW - c.widgetWidth;
			else c.widgetX = currentX + (cellW - c.widgetWidth) / 2;
			if ((a & TOP) != 0) c.widgetY = currentY + p[1];
			else if ((a & BOTTOM) != 0) c.widgetY = currentY + rowH - c.widgetHeight - p[3];
			else c.widgetY = currentY + (rowH - c.widgetHeight + p[1] - p[3]) / 2;
			if (c.endRow) {
				currentX = x;
				currentY += rowH;
			} else currentX += cellW + p[2];
			Actor actor = c.widget;
			if (actor == null || actor.parent != this) continue;
			boolean resized = actor.width != c.widgetWidth || actor.height != c.widgetHeight;
			actor.x = c.widgetX;
			actor.y = height - c.widgetY - c.widgetHeight;
			actor.width = c.widgetWidth;
			actor.height = c.widgetHeight;
			if (resized && actor instanceof Layout) ((Layout)actor).invalidate();
		}
		for (int i = 0; i < children.size(); i++)
			if (children.get(i) instanceof Layout) ((Layout)children.get(i)).validate();
	}
}
