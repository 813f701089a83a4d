/*
 * Letter tiers, with INVALID first, each carrying a settable score value. toString prints the
 * ordinal as a float, so ONE becomes "1.0".
 */
package com.zalsano.welder;

public enum LetterTier {
	INVALID, ONE, TWO, THREE, FOUR;
	public static final LetterTier[] staticValues = {INVALID, ONE, TWO, THREE, FOUR};
	public static final int NUM_TIERS = staticValues.length;
	private int scoreValue;
	
	@Override
	public String toString() {
		return Float.toString(ordinal());
	}
	
	public int getScoreValue() {
		return scoreValue;
	}
	
	public void setScoreValue(int scoreValue) {
		this.scoreValue = scoreValue;
	}
}
