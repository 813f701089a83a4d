/*
 * Scoring entry giving one swap type's bonus; Scoring.load applies it.
 */
package com.zalsano.welder;

class ScoreDefSwap {
	SwapType type;
	int bonus;
}
