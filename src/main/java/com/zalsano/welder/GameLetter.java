/*
 * Plain holder for one alphabet letter (its character, tier and index) with a vowel flag that
 * starts false and is set only by markAsVowel.
 */
package com.zalsano.welder;

public class GameLetter {
	char value;
	LetterTier tier;
	int index;
	
	private boolean isVowel;
	
	public GameLetter(char value, LetterTier tier, int index) {
		this.value = value;
		this.tier = tier;
		this.index = index;
		isVowel = false;
	}

	@Override
	public String toString() {
		return Character.toString(value);
	}

	public void markAsVowel() {
		isVowel = true;
	}
	
	public boolean isVowel() {
		return isVowel;
	}
}
