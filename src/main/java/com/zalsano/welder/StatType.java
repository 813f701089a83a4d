package com.zalsano.welder;

/**
 * Category of a stat. StatManager writes HISTORICAL_NORMAL stats only in NORMAL game type.
 */
public enum StatType 
{
	GLOBAL,	
	HISTORICAL,
	HISTORICAL_NORMAL,  // Historical but only in "normal" game mode
	GAME,
	LEVEL
}
