/*
 * Records the last move so it can be undone. A swap keeps a copy of the selected tiles, its
 * direction and its wrench cost; a stamp keeps the target tile and letter. Swap data is stored
 * already reversed so that replaying it undoes the move. Whether letter is set tells the two kinds
 * apart.
 */
package com.zalsano.welder;

import java.util.Collections;

public class MoveUndo {
	TileSelector savedSelection = new TileSelector();
	SwapType swapType;
	GameLetter letter;
	Direction swapDir;
	int numWrenchesUsed;
	
	public void reset() {
		swapType = null;
		swapDir = null;
		letter = null;
		numWrenchesUsed = 0;
	}
	
	public boolean isValid()
	{
		return (containsSwapMove() || containsStampMove());
	}
	
	public void saveSwap(SwapType type, TileSelector pendingSelection, Direction swapDir, int wrenchCost)
	{
		reset();
		
		swapType = type;
		this.swapDir = swapDir;
		numWrenchesUsed = wrenchCost;

		// The references are copied into this object's own list, so later changes to
		// pendingSelection's list leave the record unchanged.
		savedSelection.tiles.clear();
		int numPendingTiles = pendingSelection.tiles.size();
		for (int i=0; i<numPendingTiles; i++)
		{
			GameTile tile = pendingSelection.tiles.get(i);
			savedSelection.tiles.add(tile);
		}
		savedSelection.dir = pendingSelection.dir;
		reverseSwapData();
	}

	public void saveStamp(SwapType swapType, GameTile targetTile, GameLetter letter) {
		reset();
		
		this.swapType = swapType;
		this.letter = letter;

		savedSelection.tiles.clear();
		savedSelection.tiles.add(targetTile);
	}
	
	private void reverseSwapData() {
		// Non-group swaps flip the tile order, while group swaps keep their tiles and flip the
		// direction; a null direction stays null.
		if (swapType != SwapType.GROUP)
			Collections.reverse(savedSelection.tiles);
		else if (swapDir != null)
			swapDir = Direction.getOpposite(swapDir);
	}

	public boolean containsStampMove() {
		return (swapType != null && letter != null);
	}
	
	public boolean containsSwapMove() {
		// Both checks need a swapType, so a reset record counts as neither kind.
		return (swapType != null && letter == null);
	}
}
