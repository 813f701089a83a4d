package com.zalsano.welder;

/**
 * Static information about tileset rules and game mode settings.
 */
public class GameRules {
	/**
	 * No initializers here: booleans start false, ints zero and arrays null until assigned.
	 */
	TileRuleset.TypeRule[] type_rules;
	TileType[] tileRequirement;
	
	boolean gigawattsEnabled;
	boolean apocalypseSwapEnabled;
	boolean hasLevelPanels;
	boolean regulateSpread;
	boolean regulateVowels;
	boolean infiniteSwaps;
	boolean isChallengeMode;
	
	int lowSwapThreshold;
	int numLevels;
	
	ResupplyRule[] swap_resupply;
	
	int cascadeWordLimit;

}
