/*
 * Root of the scoring JSON, holding tile, tier and swap entries, word rules, level rewards and
 * tile requirements.
 */
package com.zalsano.welder;

class ScoreDefinition {
	ScoreDefTile[] tiles;
	ScoreDefTier[] tiers;
	ScoreDefSwap[] swaps;
	WordRules wordRules;
	Reward[] levelRewards;
	TileRequirement[] tileRequirement;
}
