/*
 * A letter and its cap; Language replaces the letter once its tally exceeds max.
 */
package com.zalsano.welder;

class LetterLimit {
	char letter;
	int max;
}
