/*
 * Creates tiles for a board and picks each new tile's type using one counter per special tile
 * type. Every generated tile bumps all the counters, and a type is chosen once its counter passes
 * the level's interval for that type. After that, the counter restarts at a noise offset.
 * primeIntervalCounters reads the current level's intervals, so GameSystems.levelMgr must be set
 * before it is called, and saveData/loadData carry the counters across sessions.
 */
package com.zalsano.welder;

import com.badlogic.gdx.math.MathUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TileFactory implements Saveable
{
	private       GameBoard board;

	TilePool tilePool;

	private int[] specialTileInterval;
	private int[] specialTileNoise;

	private final int INTERVAL_NOISE;
	private final int INTERVAL_START;

	public TileFactory(GameBoard board, TileRuleset.TileInterval interval)
	{
		this.board = board;

		int numTiles = board.getNumTiles();
		tilePool = new TilePool(numTiles, numTiles, board);

		int numSpecialTypes = TileType.specialTiles.length;
		specialTileInterval = new int[numSpecialTypes];
		specialTileNoise    = new int[numSpecialTypes];

		INTERVAL_NOISE = interval.noise;
		INTERVAL_START = interval.start;
	}

	public void primeIntervalCounters()
	{
		int numSpecialTypes = TileType.specialTiles.length;

		for (int i = 0; i < numSpecialTypes; i++)
		{
			TileType type = TileType.specialTiles[i];
			int tileInterval = GameSystems.levelMgr.getTileInterval(type);

			// A random start in [0, interval) staggers the first spawns so the types do not all
			// fire together. A type whose interval is 0 or below is never chosen.
			if (tileInterval > 0)
				specialTileInterval[i] = MathUtils.random.nextInt(tileInterval);

			specialTileNoise[i] = INTERVAL_START;
		}
	}
	
	public TileType chooseTileType()
	{
		for (TileType type : TileType.specialTiles)
		{
			int tileInterval = GameSystems.levelMgr.getTileInterval(type);
			int typeIndex    = type.getSpecialOrdinal();

			// Example: with interval 10, a counter of 11 gives 11 > 10, so the type is picked. The
			// counter is reset to the pending noise, then a fresh noise in [-(noise-1), noise-1]
			// is drawn for the next reset. INTERVAL_NOISE must be positive or nextInt throws. A
			// toxic tile skipped below has already had its counter reset.
			boolean shouldUseType = tileInterval > 0 && specialTileInterval[typeIndex] > tileInterval;

			if (shouldUseType)
			{
				specialTileInterval[typeIndex] = specialTileNoise[typeIndex];

				specialTileNoise[typeIndex] = MathUtils.random.nextInt(INTERVAL_NOISE) - 
                                          MathUtils.random.nextInt(INTERVAL_NOISE);

				// toxic tiles need extra checking 
				if (type == TileType.TOXIC)
				{
					// can't spawn toxic tile during an apocalypse swap
					if (board.getTileManager().isApocSwapActive())
						continue;

					// can't spawn toxic tile if the board is already toxic
					BoardState.analyzeBoard(board);
					if (BoardState.isToxic())
						continue;
				}

				return type;
			}
		}

		return TileType.NORMAL;
	}

	private void incrementIntervals()
	{
		for (int i = 0; i < TileType.specialTiles.length; i++)
			specialTileInterval[i]++;
	}

	public GameTile generateTile()
	{
		final GameTile newTile = tilePool.obtain();

		newTile.setType(chooseTileType());

		incrementIntervals();

		return newTile;
	}

	public void removeTile(GameTile tile)
	{
		if (tile != null)
		{
			board.tiles[tile.index] = null;
			tilePool.free(tile);
		}
	}


	@Override
	public void saveData(ObjectOutputStream saveFile) throws IOException
	{
		// The order here must match loadData: the noise array first, then the interval array.
		saveFile.writeObject(specialTileNoise);
		saveFile.writeObject(specialTileInterval);
	}

	@Override
	public void loadData(ObjectInputStream saveFile) throws IOException, ClassNotFoundException
	{
		specialTileNoise    = (int[]) saveFile.readObject();
		specialTileInterval = (int[]) saveFile.readObject();
	}
}
