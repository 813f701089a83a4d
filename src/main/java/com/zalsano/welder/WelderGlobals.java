package com.zalsano.welder;

/**
 * Sizes shared across the board, tiles and particles, in stage units.
 */
public class WelderGlobals {
	/**
	 * A group-swap preview needs a drag of at least this fraction of a tile along the swap direction.
	 */
	private static final float DRAG_THRESHOLD_FACTOR = 0.5f;

	private static int tileDim;

	/**
	 * Set by GameBoard from the first tile sprite; 0 until then.
	 */
	public static void setTileDim(int dim) {
		tileDim = dim;
	}

	public static int getTileDim() {
		return tileDim;
	}

	public static float getDragThreshold() {
		return tileDim * DRAG_THRESHOLD_FACTOR;
	}
}
