/*
 * Scoring entry with a tile type's bonus and multiplier; Scoring.load applies it.
 */
package com.zalsano.welder;

class ScoreDefTile {
	TileType type;
	int bonus;
	int multiplier;
}
