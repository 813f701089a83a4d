package com.zalsano.welder;

import com.badlogic.gdx.math.MathUtils;

/** Represents a collection of unique letters which can be present on a board.
 */
public class Alphabet {
    public static final int INVALID_LETTER_INDEX = -1;
    /**
     * Draws fall in 0..9999, so the scaled weights should add up to 10000, which means float
     * weights summing to 100.
     */
    private final int RAND_UPPER_BOUND = 10000;
    private final int FLOAT_WEIGHT_FACTOR = 100;
    private final char[] letters;
    private final LetterTier[] tiers;
    /**
     * Ignore flags last for one selection only: every public method that sets them clears them
     * afterwards.
     */
    private boolean [] ignoreLetter;
    private boolean[] ignoreTier;
    private final GameLetter[] gameLetters;
    int[] weights;
    private final int[] vowelIndices;
    /**
     * Letters are expected to be unique; lookups return the first match. Every vowel must appear
     * in letters, or the -1 index throws here.
     */
    public Alphabet(char[] letters, LetterTier[] tiers, char[] vowels){
        assert letters.length == tiers.length;
        this.letters = letters;
        this.tiers = tiers;
        ignoreLetter = new boolean[letters.length];
        ignoreTier = new boolean[LetterTier.NUM_TIERS];
        gameLetters = new GameLetter[letters.length];
        for(int index=0; index<letters.length; index++){
            GameLetter newLetter = new GameLetter(letters[index], tiers[index], index);
            gameLetters[index]=newLetter;
        }
        //check the vowels
        vowelIndices = new int[vowels.length];
        for(int i=0; i<vowels.length; i++){
            int vowelIndex = getIndexForLetter(vowels[i]);
            vowelIndices[i] = vowelIndex;
            gameLetters[vowelIndex].markAsVowel();
        }
    }
    /** Set the given weights to this Alphabet's weights. Weights should
     * match the number of letters in this alphabet.
     */
    public void setWeights(float[] weights){
        assert weights.length == letters.length;
        // A fresh array is built, so weights must be set before any letter is drawn.
        this.weights = new int[weights.length];
        for(int i=0; i<weights.length; i++){
            //convert float weights to int values
            int intWeight = (int)(weights[i] * FLOAT_WEIGHT_FACTOR);
            this.weights[i]=intWeight;
        }
    }
    public void clearIgnoreFlags(){
        for(int i=0; i<ignoreLetter.length; i++){
            ignoreLetter[i]=false;
        }
        for(int i=0; i<ignoreTier.length; i++){
            ignoreTier[i] = false;
        }
    }
    /** Returns a randomly selected letter using the tile weights for this alphabet,
     * skipping letters and tiers currently marked as ignored.
     */
    public GameLetter getRegulatedLetter(){
        GameLetter letter = selectLetter(true);
        //reset the ignore flags once the letter has been selected
        clearIgnoreFlags();
        return letter;
    }
    /** Returns a randomly selected letter using the tile weights for this alphabet.
     */
    public GameLetter getRandomLetter(){
        return selectLetter(false);
    }
    private GameLetter selectLetter(boolean useIgnoreFlags){
        assert weights != null && weights.length == letters.length;
        int targetWeight = MathUtils.random.nextInt(RAND_UPPER_BOUND);
        int cumWeight = 0;
        int lastIndex = letters.length - 1;
        for(int i=0; i<letters.length; i++){
            int letterWeight = weights[i];
            //check the ignore flags for letter remapping
            if(useIgnoreFlags && (ignoreLetter[i] || ignoreTier[tiers[i].ordinal()])){
                // Moving the target down hands an ignored letter's share to the next letter that
                // isn't ignored. With A=30 (ignored), B=20 and C=50, B wins on draws 0..49.
                targetWeight -= letterWeight;
                continue;
            }
            lastIndex = i;
            cumWeight += letterWeight;
            if(targetWeight < cumWeight){
                return gameLetters[i];
            }
        }
        // Reached when the weights add up to less than the draw, e.g. after truncation, or when
        // the trailing letters are ignored: the last letter that isn't ignored takes their share.
        return gameLetters[lastIndex];
    }
    public int getNumLetters(){
        assert letters.length > 0;
        return letters.length;
    }
    /** Returns the game letter associated with the given letter value. */
    public GameLetter findLetter(char rawLetter){
        for(int i=0; i<letters.length; i++){
            if(letters[i] == rawLetter){
                return gameLetters[i];
            }
        }
        // Returns null for a letter outside the alphabet.
        return null;
    }
    public void ignoreLetterIndex(int i){
        ignoreLetter[i] = true;
    }
    public void ignoreTier(LetterTier t){
        ignoreTier[t.ordinal()] = true;
    }
    public int getIndexForLetter(char letter){
        for(int i=0; i<letters.length; i++){
            if(letters[i] == letter){
                return i;
            }
        }
        return INVALID_LETTER_INDEX;
    }
    public GameLetter getLetterAtIndex(int letterIndex){
        boolean validIndex = letterIndex >= 0 && letterIndex < getNumLetters();
        // The check is only an assert; with assertions off, a bad index throws from the array
        // access.
        assert validIndex;
        return gameLetters[letterIndex];
    }
    public int [] getVowelIndices(){
        return vowelIndices;
    }
    /** Gets a random vowel. This method ignores vowel tile weights, so every vowel is treated
     * equally. */
    public GameLetter getRandomVowel(){
        // Throws if the alphabet has no vowels.
        int randomVowelIndex = MathUtils.random.nextInt(vowelIndices.length);
        return gameLetters[vowelIndices[randomVowelIndex]];
    }
    public GameLetter getRandomConsonant(){
        //automatically ignore vowels, and return the result
        for(int vowelIndex : vowelIndices){
            // This also clears any flags the caller set before, since clearIgnoreFlags resets them
            // all.
            ignoreLetterIndex(vowelIndex);
        }
        GameLetter randomConsonant = selectLetter(true);
        //reset the ignore flags on this alphabet
        clearIgnoreFlags();
        return randomConsonant;
    }
    /** Gets a letter with a tier at or lower than the given tier */
    public GameLetter getLetterWithTierMax(LetterTier maxTier){
        // Tiers are compared by ordinal, so declaration order in LetterTier defines what "lower"
        // means.
        for(LetterTier tier : LetterTier.staticValues){
            int tierOrdinal = tier.ordinal();
            if(tierOrdinal > maxTier.ordinal()){
                ignoreTier(tier);
            }
        }
        //use ignore flags to select the letter, and clear the flags when we're done
        GameLetter randomLetter = selectLetter(true);
        clearIgnoreFlags();
        return randomLetter;
    }
}
