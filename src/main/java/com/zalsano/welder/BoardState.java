/*
 * Tallies a board into static fields: a count per tile type, the number of gigawatt tiles, and
 * whether any toxic tile lies outside found words. analyzeBoard must run before the getters, since
 * getNumTilesOfType reads a null array until then. Each call replaces the previous results.
 */
package com.zalsano.welder;

public class BoardState {
	private static boolean isToxic;
	private static int numChargedTiles;
	private static int[] tileCount;
	
	/**
	 * The array is allocated once, with one slot per TileType ordinal, and is then reused.
	 */
	private static void init() {
		if (tileCount == null) {
			tileCount = new int[TileType.staticValues.length];
		}
	}
	
	private static void reset() {
		numChargedTiles = 0;
		isToxic = false;
		init();
		for (int i = 0; i < TileType.staticValues.length; ++i) {
			tileCount[i] = 0;
		}
	}
	
	public static void analyzeBoard(GameBoard board) {
		reset();
		for (int i = 0; i < board.tiles.length; ++i) {
			GameTile tile = board.tiles[i];
			if (tile != null) {
				if (tile.getType() == TileType.TOXIC) {
					// Toxic tiles that are already part of found words don't count
					if (board.getWordFinder().tileInFoundWords(tile) == false) {
						isToxic = true;
					}
				}
				// Every non-null tile is counted, toxic ones included, even when they sit in found
				// words.
				int typeOrdinal = tile.getType().ordinal();
				tileCount[typeOrdinal]++;
				if (tile.isGigawatt()) {
					numChargedTiles++;
				}
			}
		}
	}
	
	public static boolean isToxic() {
		return isToxic;
	}
	
	public static int getNumTilesOfType(TileType type) {
		return tileCount[type.ordinal()];
	}
	
	public static boolean hasChargedTiles() {
		return (numChargedTiles > 0);
	}
}
