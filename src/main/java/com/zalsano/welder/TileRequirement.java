package com.zalsano.welder;

/**
 * Pairs a tile type with the game type it requires.
 */
class TileRequirement
{
	TileType type;   // required tile type
	
	GameType game;   // required game type
}
