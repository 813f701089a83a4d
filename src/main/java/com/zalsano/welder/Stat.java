/*
 * Lists every tracked statistic, each with a scope (StatType), a storage key string and a value
 * class, which defaults to Integer. getKey gives GAME and LEVEL stats a prefix taken from the
 * current game type, so those values are kept separately for each game type. Every other scope
 * uses its key unchanged, so those values are shared across game types. The gameValues and
 * levelValues arrays group exactly the GAME and LEVEL constants for code that handles them as
 * sets. A new GAME or LEVEL constant must be added to its array by hand.
 */
package com.zalsano.welder;

public enum Stat {
    // (Long-term) Stats preserved across game resets
    numWordsFormedCum_sandbox(StatType.GLOBAL, "numWordsFormedCum_sandbox"),
    numFriendsInvitedCum(StatType.GLOBAL, "numFriendsInvitedCum"),
    numWordsSharedCum(StatType.GLOBAL, "numWordsSharedCum"),
    lastPlayedStageNum(StatType.GLOBAL, "lastStageNum"),

    // Level stats, reset every time a level is started.
    numWordsFormedThisLevel(StatType.LEVEL, "level_numWordsFormed"),
    swapsUsedThisLevel(StatType.LEVEL, "level_numSwapsUsed"),
    pointsScoredThisLevel(StatType.LEVEL, "level_numPointsScored"),
    totalTilesClearedThisLevel(StatType.LEVEL, "level_totalTilesCleared"),
    hotTilesClearedThisLevel(StatType.LEVEL, "level_hotTilesCleared"),
    brokenTilesClearedThisLevel(StatType.LEVEL, "level_brokenTilesCleared"),
    
    // Game stats reset on game reset.
    
    // Data points we only store the highest instance of / attribute to creating word
    highestStageReached(StatType.GAME, "highestLevelReachedEver"),
    multiwordCount(StatType.GAME, "stat_multiwordCount"),
    longestWord(StatType.GAME, "stat_longestWord"),
    tilesUsed(StatType.GAME, "stat_tilesUsed"),
    /**
     * One of the few stats whose value class is not Integer; the String stats below are the
     * others. getTypeClass exposes the class so readers can fetch the value with the matching
     * type.
     */
    bestSPWPerLevel(StatType.GAME, "stat_bestSPWPerLevel", Float.class),
    averageWordLength(StatType.GAME, "stat_averageWordLength"),
    fewestSwapsUsedPerLevel(StatType.GAME, "stat_FewestSwapsUsedPerLevel"),
    mostTilesClearedPerLevel(StatType.GAME, "stat_MostTilesClearedPerLevel"),
    mostHotTilesClearedPerLevel(StatType.GAME, "stat_MostBrokenTilesClearedPerLevel"),
    mostBrokenTilesClearedPerLevel(StatType.GAME, "stat_MostAnchorTilesClearedPerLevel"),
    viewedLastSwapPopup(StatType.GAME, "viewedLastSwapPopup"),
    viewedGWTileIntro(StatType.GAME, "viewedGWTileIntro"),
    
    // data points we store a total (acculumated amount across the game)
    numWordsFormed(StatType.GAME, "stat_numWordsFormed"),
    numPointsScored(StatType.GAME, "stat_numPointsScored"),
    totalBlanksUsed(StatType.GAME, "stat_totalBlanksUsed"),
    totalBasicSwapsUsed(StatType.GAME, "stat_totalBasicSwapsUsed"),
    totalJumpSwapsUsed(StatType.GAME, "stat_totalJumpSwapsUsed"),
    totalGroupSwapsUsed(StatType.GAME, "stat_totalGroupSwapsUsed"),
    totalReverseSwapsUsed(StatType.GAME, "stat_totalReverseSwapsUsed"),
    hotTilesCleared(StatType.GAME, "stat_brokenTilesCleared"),
    brokenTilesCleared(StatType.GAME, "stat_anchorTilesCleared"),
    toxicTilesWelded(StatType.GAME, "stat_toxicTilesWelded"),
    cascadedWordCount(StatType.GAME, "stat_cascadedWordCount"),
    longestCascade(StatType.GAME, "stat_longestCascade"),
    vowelsUsed(StatType.GAME, "stat_vowelsUsed"),
    consonantsUsed(StatType.GAME, "stat_consonantsUsed"),
    maxLengthWordsFormed(StatType.GAME, "stat_8letterWordsFormed"),
    gigawattsEarned(StatType.GAME, "stat_gigawattsEarned"),
    highestScoredWordString(StatType.GAME, "stat_highestScoredWordString", String.class),
    highestScoredWord(StatType.GAME, "stat_highestScoredWord"),

    // How many times do they use a special swap?
    numSpecialSwapsUsed(StatType.GAME, "stat_usedSpecialSwap"),
    
    // Historical stats -- never deleted by gamestate
    numWordsFormedCum(StatType.HISTORICAL, "numWordsFormedCum"),
    numPointsScoredCum(StatType.HISTORICAL, "numPointsScoredCum"),
    numBlanksUsedCum(StatType.HISTORICAL, "numBlanksUsedCum"),
    numToxicTilesWeldedCum(StatType.HISTORICAL, "numToxicTilesWelderCum"),
    numGigawattsEarnedCum(StatType.HISTORICAL, "numGigawattsEarnedCum"),
    totalBasicSwapsUsedCum(StatType.HISTORICAL_NORMAL, "numBasicSwapsUsedCum"),
    totalJumpSwapsUsedCum(StatType.HISTORICAL_NORMAL, "numJumpSwapsUsedCum"),
    totalGroupSwapsUsedCum(StatType.HISTORICAL_NORMAL, "numGroupSwapsUsedCum"),
    totalReverseSwapsUsedCum(StatType.HISTORICAL_NORMAL, "numReverseSwapsUsedCum"),
    hotTilesClearedCum(StatType.HISTORICAL_NORMAL, "numBrokenTilesClearedCum"),
    brokenTilesClearedCum(StatType.HISTORICAL_NORMAL, "numAnchorTilesClearedCum"),
    cascadedWordCountCum(StatType.HISTORICAL_NORMAL, "cascadedWordCountCum"),
    longestCascadeEver(StatType.HISTORICAL_NORMAL, "longestCascadeEver"),
    vowelsUsedCum(StatType.HISTORICAL_NORMAL, "numVowelsUsedCum"),
    consonantsUsedCum(StatType.HISTORICAL_NORMAL, "numConsonantsUsedCum"),
    maxLengthWordsFormedCum(StatType.HISTORICAL_NORMAL, "num8letterWordsFormedCum"),
    highestScoredWordStringEver(StatType.HISTORICAL_NORMAL, "highestScoredWordStringEver", String.class),
    highestScoredWordEver(StatType.HISTORICAL_NORMAL, "highestScoredWordEver"),
    
    // how many games have they played
    numGamesPlayedCum(StatType.HISTORICAL, "numGamesPlayedCum"),
    
    // how many games have they completed
    numGamesCompletedCum(StatType.HISTORICAL, "numGamesCompletedCum"),
    
    // how many times have the completed a challenge board
    numBrokenChallengesCompleted(StatType.HISTORICAL, "numBrokenChallengesCompleted"),
    
    // how many times have they played a palindrome.
    numPalindromesCum(StatType.HISTORICAL, "numPalindromesCum");
    
    /**
     * All three fields are set once in the constructor and never changed afterwards.
     */
    private StatType type;
    private String key;
    private Class<?> typeClass;

    Stat(StatType type, String key, Class<?> typeClass) {
        this.type = type;
        this.key = key;
        this.typeClass = typeClass;
    }
    
    /**
     * Most constants use this form, which fixes the value class to Integer.
     */
    Stat(StatType type, String key) {
        this(type, key, Integer.class);
    }
    
    /**
     * Depends on GameSystems.gametype at call time, so the same GAME or LEVEL stat maps to a
     * different key after the game type changes. For example, tilesUsed gives
     * "<gametype>_stat_tilesUsed", where <gametype> is gametype's toString. GLOBAL and both
     * historical scopes return the raw key.
     */
    public String getKey() {
        if (type == StatType.GAME || type == StatType.LEVEL) {
            return String.format("%s_%s", GameSystems.gametype.toString(), key);
        } else {
            return key;
        }
    }
    
    public Class<?> getTypeClass() {
        return typeClass;
    }
    
    /**
     * Always unprefixed, whatever the scope or current game type.
     */
    public String getRawKey() {
        return key;
    }
    
    public StatType getType() {
        return type;
    }
    
    /**
     * Contains exactly the 31 GAME-scope constants, checked against the list above.
     */
    public static final Stat[]    
    gameValues = {
        Stat.highestStageReached,
        Stat.multiwordCount,
        Stat.longestWord,
        Stat.tilesUsed,
        Stat.bestSPWPerLevel,
        Stat.averageWordLength,
        Stat.fewestSwapsUsedPerLevel,
        Stat.mostTilesClearedPerLevel,
        Stat.mostHotTilesClearedPerLevel,
        Stat.mostBrokenTilesClearedPerLevel,
        Stat.numWordsFormed,
        Stat.numPointsScored,
        Stat.totalBlanksUsed,
        Stat.totalBasicSwapsUsed,
        Stat.totalJumpSwapsUsed,
        Stat.totalGroupSwapsUsed,
        Stat.totalReverseSwapsUsed,
        Stat.hotTilesCleared,
        Stat.brokenTilesCleared,
        Stat.toxicTilesWelded,
        Stat.cascadedWordCount,
        Stat.longestCascade,
        Stat.vowelsUsed,
        Stat.consonantsUsed,
        Stat.maxLengthWordsFormed,
        Stat.gigawattsEarned,
        Stat.highestScoredWordString,
        Stat.highestScoredWord,
        Stat.numSpecialSwapsUsed,
        Stat.viewedLastSwapPopup,
        Stat.viewedGWTileIntro
    },

    /**
     * Contains exactly the six LEVEL-scope constants.
     */
    levelValues = {
        Stat.numWordsFormedThisLevel, 
        Stat.swapsUsedThisLevel,
        Stat.pointsScoredThisLevel,
        Stat.totalTilesClearedThisLevel,
        Stat.hotTilesClearedThisLevel,
        Stat.brokenTilesClearedThisLevel,
    };
}
