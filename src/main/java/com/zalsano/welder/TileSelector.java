/*
 * Tracks the tiles in the current drag selection in the order they were added, calling select or
 * deselect on each as it enters or leaves. freeze marks the selection final and records its size.
 * reset deselects every tile and clears the direction and frozen state.
 */
package com.zalsano.welder;

import java.util.ArrayList;
import java.util.Collections;

public class TileSelector
{
	Direction dir;

	ArrayList<GameTile> tiles = new ArrayList<GameTile>(8);
	private boolean frozen;
	private int numFrozenTiles;

	public void reset()
	{
		for (int i = 0; i < tiles.size(); i++)
		{
			GameTile tile = tiles.get(i);
			tile.deselect();
		}

		tiles.clear();
		frozen = false;
		numFrozenTiles = 0;
		dir = null;
	}

	public void addTile(GameTile tile)
	{
		tile.select();
		tiles.add(tile);
	}
	
	public int size()
	{
		return tiles.size();
	}
	
	public ArrayList<GameTile> getTiles()
	{
		return tiles;
	}

	public boolean contains(GameTile hitTile)
	{
		return tiles.contains(hitTile);
	}

	public void freeze() 
	{
		frozen = true;
		numFrozenTiles = tiles.size();

		// sort frozenSelector so the tiles correspond to the word direction; use index as a reference
		if (numFrozenTiles > 1)
		{
			GameTile frontTile = tiles.get(0);
			GameTile backTile = tiles.get(numFrozenTiles - 1);

			// Example: tiles added at board indices 12, 11, 10 are reversed to 10, 11, 12, so the
			// list reads in ascending index order.
			if (frontTile.index > backTile.index)
				Collections.reverse(tiles);
		}
	}

	public boolean isFrozen()
	{
		return frozen;
	}

	public GameTile getLastTile() 
	{
		GameTile tile;
		
		if (tiles.size() < 1)
			tile = null;
		else
		{
			int lastIndex = tiles.size() - 1;
			tile = tiles.get(lastIndex);
		}
		
		return tile;
	}

	public GameTile getFirstTile() 
	{
		return (tiles.size() < 1) ? null : tiles.get(0);
	}

	public void removeLastTile() 
	{
		if (tiles.size() >= 1)
		{
			int lastIndex = tiles.size() - 1;
			GameTile removedTile = tiles.remove(lastIndex);
			removedTile.deselect();
		}
	}

	public GameTile getThrustTile(Direction dragDir) 
	{
		GameTile thrust;
		
		// Down and right drags take the last tile and all other directions take the first. An
		// empty selection makes get throw IndexOutOfBoundsException.
		if (dragDir == Direction.DOWN || dragDir == Direction.RIGHT)
			thrust = tiles.get(tiles.size() - 1);
		else
			thrust = tiles.get(0);
		
		return thrust;
	}
	
	public int getNumUntouchableTiles()
	{
		int wrenchCost = 0;
		
		for (int i = 0; i < size(); i++)
		{
			GameTile tile = tiles.get(i);
			// Each non-touchable tile adds one to wrenchCost.
			if (!tile.getType().isTouchable())
				wrenchCost++;
		}
			
		return wrenchCost;
	}

	public int getNumFrozenTiles()
	{
		return numFrozenTiles;
	}

}
