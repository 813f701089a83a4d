/*
 * Pools GameTiles sized to the board's tile count. New tiles get the board's weld animation and a
 * square size from WelderGlobals. Every obtained tile is reset, so a reused tile carries no
 * earlier state.
 */
package com.zalsano.welder;

import com.badlogic.gdx.utils.Pool;

public class TilePool extends Pool<GameTile>
{
	GameBoard board;

	public TilePool(int initialCapacity, int max, GameBoard board)
	{
		super(initialCapacity, max);
		this.board = board;
	}

	@Override
	protected GameTile newObject() 
	{
		GameTile newTile = new GameTile(board);
		newTile.weldAnim = board.weldAnimation;
		
		int tileDim = WelderGlobals.getTileDim();
		newTile.width = tileDim;
		newTile.height = tileDim;
		
		return newTile;
	}

	@Override
	public GameTile obtain()
	{
		GameTile tile = super.obtain();
		tile.reset();
		return tile;
	}
}
