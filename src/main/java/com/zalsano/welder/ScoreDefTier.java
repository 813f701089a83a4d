/*
 * Scoring entry giving one letter tier's score value; Scoring.load applies it.
 */
package com.zalsano.welder;

class ScoreDefTier {
	LetterTier tier;
	int value;
}
