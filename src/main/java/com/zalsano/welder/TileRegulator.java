/*
 * Adjusts a batch of newly generated tiles after a board fall, changing letters or types to meet
 * the ruleset, level and game-type rules while keeping a TileTally in step. regulateTiles runs its
 * passes in a fixed order: blanks, letter validation, vowels, letter spread, then type
 * restrictions. The blank, vowel and spread passes lock the tiles they force and cap their counts
 * by the free item count. The tally must already include the new tiles, since each change removes
 * a tile's old counts before adding its new ones.
 */
package com.zalsano.welder;

import com.zalsano.gdx.utils.Log;

public class TileRegulator {
    private static final String DEBUG_TAG = "TileRegulator";

    /**
     * Post-processes newly generated tiles during a board fall to check for 
     * specific generation rules.
     *
     * Some of these generated tiles can be locked after their letter or type
     * is reassigned. This rule processing has a random influence.
     */
    public static void regulateTiles(TileRuleset rules, LockingArray<GameTile> newTiles, TileTally tally) {
        assert rules != null && newTiles != null && tally != null : "Tile regulator called with invalid inputs";
        regulateBlankTiles(rules, newTiles, tally);
        validateTileLetters(newTiles, tally);
        regulateVowels(newTiles, tally);
        regulateSpread(newTiles, tally);
        regulateTileTypes(rules, newTiles, tally);
    }

    /**
     * Implements the language validation method for all new tiles.
     */
    private static void validateTileLetters(LockingArray<GameTile> newTiles, TileTally tally)
    {
        // Each replacement updates the tally at once, so validateLetter sees the counts left by
        // earlier tiles in this loop. The check is by reference, so only a different GameLetter
        // object triggers a swap.
        for (int i = newTiles.startIndexFree(); i < newTiles.size(); i++)
        {
            GameTile pendingTile = newTiles.getItem(i);

            GameLetter oldLetter = pendingTile.getLetter();
            GameLetter validLetter = Welder.language.validateLetter(pendingTile.getLetter(), tally);

            if (validLetter != oldLetter)
            {
                updateTileAndTally(pendingTile, validLetter, tally);
                Log.debug(DEBUG_TAG, "Replaced invalid letter " + oldLetter.value + " with " + validLetter.value);
            }
        }
    }

    private static void updateTileAndTally(GameTile tile, GameLetter newLetter, TileTally tally)
    {
        // Remove must run before setLetter. The tally indexes by the tile's current letter and
        // tier, so reversing the order would decrement the new letter's slot and leave the old
        // letter counted.
        tally.remove(tile);
        tile.setLetter(newLetter);
        tally.add(tile);
    }

    private static void regulateTileTypes(TileRuleset rules, LockingArray<GameTile> newTiles, TileTally tally) {
        for (int i = newTiles.startIndexFree(); i < newTiles.size(); i++) {
            GameTile pendingTile = newTiles.getItem(i);

            for (TileRuleset.TypeRule tileRule : rules.type_rules) {
                if (tileRule.type == pendingTile.getType()) {
                    int typeOrdinal = pendingTile.getType().ordinal();
                    int numTilesOfTypeInPlay = tally.types[typeOrdinal];

                    boolean restrictTile = tileRule.shouldRestrictTile(pendingTile, numTilesOfTypeInPlay);

                    if (restrictTile) {
                        // Only the type counts move from the restricted type to NORMAL, since the
                        // letter is unchanged. Later rules in this inner loop then compare against
                        // NORMAL.
                        tally.types[typeOrdinal]--;
                        pendingTile.setType(TileType.NORMAL);
                        tally.types[TileType.NORMAL.ordinal()]++;

                        Log.debug(DEBUG_TAG, "Restricted tile type " + tileRule.type + " reverting to normal");
                    }
                }
            }
        }
    }
    
    private static void regulateSpread(LockingArray<GameTile> newTiles, TileTally tally) {
        if (GameSystems.gametype.rules.regulateSpread) {
            for (SpreadGoal spread : Welder.language.getSpreadGoals()) {
                if (newTiles.getNumFreeItems() < 1)
                    break;

                int indexHi = Welder.language.alphabet.getIndexForLetter(spread.hi);
                int indexLo = Welder.language.alphabet.getIndexForLetter(spread.lo);
                
                int numHi = tally.letters[indexHi];
                int numLo = tally.letters[indexLo];

                // Example: a hi count of 5, a lo count of 1 and a goal of 3 give 4 > 3, so up to
                // spread.add tiles, capped by the free items, become the lo letter. numHi and
                // numLo are read once, so the log shows the counts from before forcing.
                if (numHi - numLo > spread.goal) {
                    int numNewLo = Math.min(newTiles.getNumFreeItems(), spread.add);
                    
                    for (int i = 0; i < numNewLo; i++) {
                        GameTile tile = newTiles.getRandomItem();
                        GameLetter newLetter = Welder.language.alphabet.getLetterAtIndex(indexLo);

                        updateTileAndTally(tile, newLetter, tally);
                        newTiles.lockTile(tile);
                        Log.debug(DEBUG_TAG, String.format("Forcing tile %c to close spread with %c (%d:%d)", spread.lo, spread.hi, numLo, numHi));
                    }
                }
            }
        }
    }

    private static void regulateVowels(LockingArray<GameTile> newTiles, TileTally tally) {
        if (GameSystems.gametype.rules.regulateVowels) {
            int vowelsExisting = 0;

            for (int vowelIndex : Welder.language.alphabet.getVowelIndices())
                vowelsExisting += tally.letters[vowelIndex];

            // Example: 6 desired vowels, 4 vowels in play and 5 free items give 2 forced vowels. A
            // result of zero or less skips the loop.
            int numNewVowels = Welder.language.numDesiredVowels() - vowelsExisting;
            numNewVowels = Math.min(numNewVowels, newTiles.getNumFreeItems());

            for (int i = 0; i < numNewVowels; i++) {
                GameTile tile = newTiles.getRandomItem();
                GameLetter vowel = Welder.language.alphabet.getRandomVowel();

                updateTileAndTally(tile, vowel, tally);
                newTiles.lockTile(tile);
                Log.debug(DEBUG_TAG, "Forcing vowel " + vowel.value);
            }
        }
    }

    /**
     * Add blank tiles to new tile generation based on ruleset and level blank tile
     * parameters.
     */
    private static void regulateBlankTiles(TileRuleset rules, LockingArray<GameTile> newTiles, TileTally tally)
    {
        // Example: 12 new tiles with a deferment of 5 defer floor(2.4) = 2 blanks. If the level
        // wants 4 and 1 is in play, 4 - 1 - 2 = 1 blank is added, subject to the per-collapse and
        // free-item caps below.
        int blanksDeferred = (int)Math.floor((float)newTiles.size() / (float)rules.blank_tile_deferment);
        int blanksExisting = tally.types[TileType.BLANK.ordinal()];
        int numNewBlanks   = GameSystems.levelMgr.getNumBlanks() - blanksExisting - blanksDeferred;
    
        numNewBlanks = Math.min(numNewBlanks, rules.max_blanks_per_collapse);
        numNewBlanks = Math.min(numNewBlanks, newTiles.getNumFreeItems());
    
        for (int i = 0; i < numNewBlanks; i++)
        {
            GameTile tile = newTiles.getRandomItem();

            // assume the new tiles were all added to tally earlier
            tally.remove(tile);
            tile.setType(TileType.BLANK);
            tile.setLetter(Language.SPACE_CHARACTER);
            tally.add(tile);

            newTiles.lockTile(tile);
            Log.debug(DEBUG_TAG, "Adding blank tile");
        }
    }

    /**
     * Checks the tile against the given tier level, and replaces its letter with one
     * within that tier limit, if required.
     */
    public static void limitTier(GameTile tile, LetterTier tierLimit)
    {
        // Tiers compare by ordinal, so a higher ordinal counts as a higher tier. Null tiles are
        // ignored, and the tally is not updated here.
        if (tile != null && tile.getLetterTier().ordinal() > tierLimit.ordinal())
        {
            GameLetter newLetter = Welder.language.alphabet.getLetterWithTierMax(tierLimit);
            tile.setLetter(newLetter);
        }
    }
}
