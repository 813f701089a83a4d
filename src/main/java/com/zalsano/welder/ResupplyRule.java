/*
 * Holds one resupply setting that applies at levels from minLevel upward.
 */
package com.zalsano.welder;

public class ResupplyRule {

	int amount;
	SwapType type;
	int minLevel;
	int scoreThreshold;
	
	public boolean appliesToLevel(int currentLevelNum) {
		return (currentLevelNum >= minLevel);
	}
}
