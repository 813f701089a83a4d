package com.zalsano.welder;

/**
 * Pairs one letter tier with the most tiles allowed to carry it.
 */
class TierLimit
{
	LetterTier tier; // letter tier to check
	
	int max;         // max number of tiles with this tier
}
