package com.zalsano.welder;

/**
 * A simple container class holding alphabet data
 */
public class AlphabetDefinition {
    /**
     * Parallel arrays: index i of weights, letters and tiers describes one letter.
     */
    float[] defaultWeights;
    char[] letters;
    LetterTier[] tiers;
    char[] vowels;
}
