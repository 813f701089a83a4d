package com.zalsano.welder;

/**
 * The wordRules object of scoring.json. Field names must match the file's keys.
 */
class WordRules {
	int bonusMultiWord;
	int bonusCascade;
}
