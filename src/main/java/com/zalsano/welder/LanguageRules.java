/*
 * Per-language rule data, loaded from language.json, that Language reads.
 */
package com.zalsano.welder;

public class LanguageRules {
	LetterLimit[] letterLimit;
	TierLimit[] tierLimit;
	int minVowelsOnBoard;
	SpreadGoal[] spreadGoal;
}
