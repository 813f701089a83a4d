/*
 * Pairs a minimum bonus score with the swap bonus getSwapBonus returns for it.
 */
package com.zalsano.welder;

class Reward {
	int minScore;
	int swapBonus;
}
