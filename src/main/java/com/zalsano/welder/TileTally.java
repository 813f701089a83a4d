package com.zalsano.welder;

/**
 * Class that keeps a running tally of letters, tiers and tile types in play.
 */
public class TileTally {

    /**
     * Sized from the alphabet of the language active at construction.
     */
    int[] letters = new int[Welder.language.alphabet.getNumLetters()];
    int[] tiers = new int[LetterTier.NUM_TIERS];
    int[] types = new int[TileType.staticValues.length];

    /**
     * Adds count of tile letters, letter tiers and tile types.
     */
    public void add(GameTile tile) {
        // Blank tiles count only by type, never by letter or tier.
        if (tile.getType() != TileType.BLANK) {
            letters[tile.getLetterIndex()]++;
            tiers[tile.getLetterTier().ordinal()]++;
        }

        types[tile.getType().ordinal()]++;
    }

    public void clear() {
        for (int i = 0; i < letters.length; i++)
            letters[i] = 0;

        for (int i = 0; i < tiers.length; i++)
            tiers[i] = 0;
        
        for (int i = 0; i < types.length; i++)
            types[i] = 0;
    }

    /**
     * Removes tile letters, letter tiers and tile types.
     * Tile letter and tier should be the same since these methods can occur back-to-back between collapses.
     */
    public void remove(GameTile tile) {
    	if (tile.getType() != TileType.BLANK) {
	        letters[tile.getLetterIndex()]--;
	        tiers[tile.getLetterTier().ordinal()]--;
    	}

        types[tile.getType().ordinal()]--;
    }
}
