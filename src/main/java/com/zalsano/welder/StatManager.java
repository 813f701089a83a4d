/*
 * Keeps the game's statistics, its top-ten high scores and its game-mode unlock flags in one
 * StatPreferences store, and updates them from gameplay events. processWeldedWord and
 * processCascade fold each weld or cascade into this-level, per-game and cumulative counters, and
 * calcEndOfLevelStats turns the level counters into per-level records. saveGameStats copies
 * per-game stats to prev-prefixed keys for the summary screen, and resetLevelStats and
 * clearGameStats remove level and game keys. Each putStat and prefixed write passes through
 * shouldUpdateStat, so HISTORICAL_NORMAL stats change only in normal mode. High scores are held in
 * memory in highScores and mirrored into numbered slot keys; only saveData and clearData flush the
 * store.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

public class StatManager 
{
	/**
	 * Name of the preference file behind every stat, high score and unlock flag read or written
	 * here.
	 */
	private final static String PREF_FILENAME = "welder_stats.xml";
	/**
	 * Formatted with a 1-based slot number, so slot 1's score sits under hs_1_score and its level
	 * and date under the matching keys.
	 */
	private final static String PREF_KEY_HIGH_SCORE_PREFIX = "hs_%d_";
	private final static String PREF_KEY_SCORE = "score";
	private final static String PREF_KEY_LEVEL = "level";
	private final static String PREF_KEY_DATE = "date";
	/**
	 * Bounds both the slots loadHighScores reads and the length registerScore trims the list to.
	 */
	public static final int MAX_HIGH_SCORES = 10;

	/**
	 * The single store behind every read and write in this class; saveData and clearData are the
	 * only methods here that call flush on it.
	 */
	private final StatPreferences pref = new StatPreferences(PREF_FILENAME);

	/**
	 * Kept in descending score order: slots are loaded in saved order, and registerScore inserts
	 * ahead of the first entry it ties or beats, so index 0 is the best.
	 */
	ArrayList<HighScoreEntry> highScores;

	public StatManager()
	{
		highScores = new ArrayList<HighScoreEntry>();
		// The list starts with whatever contiguous slots the store holds when the manager is
		// built.
		loadHighScores();
	}
	
	public int getNumHighScores()
	{
		return highScores.size();
	}
	
	public int getHighestScore()
	{
		assert highScores.size() > 0 : "must not call getHighestScore without existing high scores";
		// Index 0 holds the best score because the list is descending; the assert records that the
		// list must be non-empty.
		return highScores.get(0).score;
	}
	
	public void registerScore(int newScore)
	{
		boolean addedScore = false;
		for (int i = 0; i < highScores.size(); i++)
		{
			// >= puts a new score ahead of equal older ones; e.g. with 500, 300, 100 stored, a new
			// 300 goes in at index 1, before the old 300.
			if (newScore >= highScores.get(i).score)
			{
				addScore(newScore, i);
				addedScore = true;
				break;
			}
		}
		
		// A score below every entry is only appended while fewer than MAX_HIGH_SCORES are kept;
		// with ten stored it is dropped.
		if (!addedScore && highScores.size() < MAX_HIGH_SCORES)
			addScore(newScore, getNumHighScores());
		
		// Keep at most MAX_HIGH_SCORES entries in the list
		int clampedNumScores = Math.min(MAX_HIGH_SCORES, getNumHighScores());
		// Inserting into a full list leaves eleven entries, and taking the first ten drops the
		// lowest; copying the subList gives a list independent of the old one.
		highScores = new ArrayList<HighScoreEntry>(highScores.subList(0, clampedNumScores));
		
		// Slots are written to the store but not flushed; they are flushed only when saveData or
		// clearData runs.
		saveHighScores();
	}
	
	private void addScore(int newScore, int index)
	{
		HighScoreEntry newScoreEntry = new HighScoreEntry();
		newScoreEntry.score = newScore;
		// The stage is whatever levelMgr reports at the moment of registering, and the date is the
		// current day in month/day/year form.
		newScoreEntry.level = GameSystems.levelMgr.getStageNumber();
		
	    Date now = new Date();
	    
	    SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
	    newScoreEntry.date = dateformat.format(now);
		
		// Inserting at index shifts the entry there and every later one down by one.
		highScores.add(index, newScoreEntry);
	}
	
	private void loadHighScores()
	{
		for (int i = 1; i <= MAX_HIGH_SCORES; i++)
		{
			String prefix = String.format(PREF_KEY_HIGH_SCORE_PREFIX, i);
			
			// Loading stops at the first slot without a score, so only a contiguous run from slot
			// 1 is read; e.g. slots 1 and 2 present with slot 3 absent yields two entries.
			if (!pref.contains(prefix+PREF_KEY_SCORE))
					break;
			
			HighScoreEntry entry = new HighScoreEntry();
			entry.score = pref.getInteger(prefix+PREF_KEY_SCORE);
			entry.level = pref.getInteger(prefix+PREF_KEY_LEVEL);
			entry.date = pref.getString(prefix+PREF_KEY_DATE);
			
			highScores.add(entry);
		}
	}
	
	private void saveHighScores()
	{
		// List index i-1 goes to slot i, so slot 1 holds the best score; only slots up to the
		// current list size are written.
		for (int i = 1; i <= getNumHighScores(); i++)
		{
			int offsetIndex = (i-1);
			HighScoreEntry entry = highScores.get(offsetIndex);
			String prefix = String.format(PREF_KEY_HIGH_SCORE_PREFIX, i);
			
			pref.putInteger(prefix+PREF_KEY_SCORE, entry.score);
			pref.putInteger(prefix+PREF_KEY_LEVEL, entry.level);
			pref.putString(prefix+PREF_KEY_DATE, entry.date);
		}
	}
	
	public void saveData()
	{
		// An absent count reads as 0, which the check below excludes, so the in-game nag fires at
		// 5, 10, 15 games and so on.
		int numGamesPlayed = getInteger(Stat.numGamesPlayedCum);
		
		// Nag user in-game every 5 games played
		if (numGamesPlayed > 0 && numGamesPlayed % 5 == 0)
			Welder.nagMgr.nagInGame();
		
		pref.flush();
	}
	
	public void clearData()
	{
		// Removes every key, high score slots and unlock flags included, then flushes the emptied
		// store.
		pref.clear();
		pref.flush();
	}
	
	public HighScoreEntry getHighScoreEntry(int num)
	{
		// num is 1-based like the storage slots: 1 returns the best entry.
		int offsetIndex = (num-1);
		return highScores.get(offsetIndex);
	}
	
	public void increment(Stat stat)
	{
		increaseStat(stat, 1);
	}
	
	public void decrement(Stat stat)
	{
		increaseStat(stat, -1);
	}

	public String getString(Stat stat, String defaultValue)
	{
		return pref.getString(stat.getKey(), defaultValue);
	}
	
	public String getString(String prefix, Stat stat, String defaultValue)
	{
		// Prefixed keys join the prefix and the stat's raw key with an underscore; saveGameStats
		// writes the previous game's copies under prev, which getPreviousGameStats reads back
		// through here.
		String finalKey = String.format("%s_%s", prefix, stat.getRawKey());
		return pref.getString(finalKey, defaultValue);
	}
	
	public int getInteger(Stat stat, int defaultValue)
	{
		return pref.getInteger(stat.getKey(), defaultValue);
	}
	
	public int getInteger(String prefix, Stat stat, int defaultValue)
	{
		String finalKey = String.format("%s_%s", prefix, stat.getRawKey());
		return pref.getInteger(finalKey, defaultValue);
	}
	
	public int getInteger(Stat stat)
	{
		return getInteger(stat, 0);
	}
	
	public float getFloat(Stat stat)
	{
		return getFloat(stat, 0);
	}
	
	public float getFloat(Stat stat, float defaultValue)
	{
		return pref.getFloat(stat.getKey(), defaultValue);
	}
	
	/**
	 * A negative delta lowers the stat, as decrement and swap refunds need; zero leaves it
	 * unchanged.
	 */
	public void increaseStat(Stat stat, int delta)
	{
		// Read-modify-write through getInteger, with an absent stat counting as 0: e.g. an absent
		// stat with delta 3 becomes 3. putStat can still skip the write for a HISTORICAL_NORMAL
		// stat outside normal mode.
		if (delta != 0)
		{		
			int value = getInteger(stat);
			value += delta;
			
			putStat(stat, value);
		}
	}
	
	private boolean shouldUpdateStat(Stat stat)
	{
		// False only for HISTORICAL_NORMAL stats while the current game type is not NORMAL; stats
		// of every other type are written in any mode.
		return (stat.getType() != StatType.HISTORICAL_NORMAL || GameSystems.gametype == GameType.NORMAL);
	}
	
	public void putStat(Stat stat, float value)
	{
		if (shouldUpdateStat(stat))
		{
			pref.putFloat(stat.getKey(), value);
		}
	}
	
	public void putStat(Stat stat, int value)
	{
		if (shouldUpdateStat(stat))
		{
			pref.putInteger(stat.getKey(), value);
		}
	}
	
	public void putStat(Stat stat, String value)
	{
		if (shouldUpdateStat(stat))
		{
			pref.putString(stat.getKey(), value);
		}
	}
	
	private void putStatWithPrefix(String prefix, Stat stat, String value)
	{
		if (shouldUpdateStat(stat))
		{
			String finalKey = String.format("%s_%s", prefix, stat.getRawKey());
			pref.putString(finalKey, value);
		}
	}
	
	private void putStatWithPrefix(String prefix, Stat stat, int value)
	{
		if (shouldUpdateStat(stat))
		{
			String finalKey = String.format("%s_%s", prefix, stat.getRawKey());
			pref.putInteger(finalKey, value);
		}
	}
	
	private void putStatWithPrefix(String prefix, Stat stat, float value)
	{
		if (shouldUpdateStat(stat))
		{
			String finalKey = String.format("%s_%s", prefix, stat.getRawKey());
			pref.putFloat(finalKey, value);
		}
	}
	
	private void checkForBestWord(GameWord word)
	{
		if (word != null)
		{
			int wordValue = word.getScoreValue();
			// >= lets a word that ties the stored best replace its text, so the later of two equal
			// words is shown.
			boolean newBestWord = (wordValue >= getBestWordValue());
			if (newBestWord)
			{
				putStat(Stat.highestScoredWordString, word.toString());
				putStat(Stat.highestScoredWord, word.getScoreValue());
			}
			
			// Check for all-time best word
			if (GameSystems.gametype == GameType.NORMAL)
			{
				// The all-time best defaults to 0 and is checked only in normal mode, so other
				// modes never change it.
				newBestWord = (wordValue >= getInteger(Stat.highestScoredWordEver, 0));
				if (newBestWord)
				{
					putStat(Stat.highestScoredWordStringEver, word.toString());
					putStat(Stat.highestScoredWordEver, word.getScoreValue());
				}
			}
		}
	}
	
	public String getBestWordString()
	{
		// Falls back to the localized N/A text when no best word has been recorded.
		return getString(Stat.highestScoredWordString, Welder.strings.get("menu_na_caps"));
	}
	
	public int getBestWordValue()
	{
		return getInteger(Stat.highestScoredWord, 0);
	}
	
	public void saveGameStats()
	{
		if (GameSystems.gametype == GameType.NORMAL)
		{
			// Only save if the user used at least one basic swap
			if (getInteger(Stat.totalBasicSwapsUsed) > 0)
			{
				// Reached only in normal mode after at least one basic swap; each per-game stat is
				// copied to a prev-prefixed key by its value class, and stats of other type
				// classes are skipped.
				for (Stat stat : Stat.gameValues)
				{
					// Switch based on the value type of the stat
					Class<?> typeClass = stat.getTypeClass();
					if (typeClass == String.class)
						putStatWithPrefix("prev", stat, getString(stat, Welder.strings.get("menu_na_caps")));
					else if (typeClass == Float.class)
						putStatWithPrefix("prev", stat, getFloat(stat));
					else if (typeClass == Integer.class)
						putStatWithPrefix("prev", stat, getInteger(stat));
				}
		
			// Leaderboard reports need OpenFeint enabled and send the values as currently stored.
			if (Welder.settings.isOpenFeintEnabled())
				{
					Welder.getRequestHandler().reportScore(WelderLeaderboard.GAME_HIGH_SCORE, getInteger(Stat.numPointsScored));
					Welder.getRequestHandler().reportScore(WelderLeaderboard.TOTAL_POINTS_SCORED, getInteger(Stat.numPointsScoredCum));
					Welder.getRequestHandler().reportScore(WelderLeaderboard.TOTAL_WORDS_WELDED, getInteger(Stat.numWordsFormedCum));
					Welder.getRequestHandler().reportScore(WelderLeaderboard.TOTAL_PALINDROMES_WELDED, getInteger(Stat.numPalindromesCum));
					Welder.getRequestHandler().reportScore(WelderLeaderboard.BIGGEST_WORD_SCORE, getInteger(Stat.highestScoredWord));
					Welder.getRequestHandler().reportScore(WelderLeaderboard.WORD_QUOTAS_COMPLETED, getInteger(Stat.numGamesCompletedCum));
				}
			}
		}
		else if (GameSystems.gametype == GameType.BROKEN)
		{
			// Only save if the user used at least one jump swap
			if (getInteger(Stat.totalJumpSwapsUsed) > 0)
			{
				// Broken mode reports only the game's points, and only if a jump swap was used; it
				// makes no prev copies.
				Welder.getRequestHandler().reportScore(WelderLeaderboard.BROKEN_CHALLENGE_HIGH_SCORE, getInteger(Stat.numPointsScored));
			}
		}
		
		// Runs in every mode, so the store is flushed and the every-fifth-game nag is checked even
		// when nothing was reported.
		saveData();
	}
	
	public void clearGameStats()
	{
		// Level stats are removed first, then the per-game ones; nothing is flushed here.
		resetLevelStats();
		
		for (Stat stat : Stat.gameValues)
		{
			pref.remove(stat.getKey());
		}
	}
	
	public void processWeldedWord(GameWord word)
	{
		// Count the number of words formed
		increment(Stat.numWordsFormed);
		increment(Stat.numWordsFormedThisLevel);
		// == means CENTENARIAN unlocks only on the weld that brings the count to exactly 100.
		if (getInteger(Stat.numWordsFormed) == 100)
			Cheeve.CENTENARIAN.unlock();
		
		if (GameSystems.gametype == GameType.SANDBOX)
			increment(Stat.numWordsFormedCum_sandbox);
		else if (GameSystems.gametype == GameType.NORMAL)
			increment(Stat.numWordsFormedCum);
		
		// Nag the user at home once enough words have been welded
		if (getInteger(Stat.numWordsFormedCum) >= NagManager.NAG_THRESHOLD_WORD_COUNT_TOTAL)
			Welder.nagMgr.nagAtHome();
		
		// Best-word checks run before the tile counts below; the home nag just above is called on
		// every weld once the normal-mode cumulative word count reaches NagManager's threshold.
		checkForBestWord(word);
		
		// Count if a hot tile was covered by the word
		int numHotTiles = word.getNumTilesOfType(TileType.HOT);
		// Each tile kind is added to a this-level, a per-game and a cumulative counter; a count of
		// 0 is skipped inside increaseStat.
		increaseStat(Stat.hotTilesClearedThisLevel, numHotTiles);
		increaseStat(Stat.hotTilesCleared, numHotTiles);
		increaseStat(Stat.hotTilesClearedCum, numHotTiles);
		
		// Count if a broken tile was covered by the word
		int numBrokenTiles = word.getNumTilesOfType(TileType.BROKEN);
		increaseStat(Stat.brokenTilesClearedThisLevel, numBrokenTiles);
		increaseStat(Stat.brokenTilesCleared, numBrokenTiles);
		increaseStat(Stat.brokenTilesClearedCum, numBrokenTiles);
		
		// Count if a toxic tile was welded
		int numToxicTiles = word.getNumTilesOfType(TileType.TOXIC);
		increaseStat(Stat.toxicTilesWelded, numToxicTiles);
		increaseStat(Stat.numToxicTilesWeldedCum, numToxicTiles);
		
		// AVENGER progress and the toxic leaderboard update once per word holding any toxic tile,
		// not once per tile.
		if (numToxicTiles > 0)
		{
			Cheeve.AVENGER.updateProgress();
			if (Welder.settings.isOpenFeintEnabled())
				Welder.getRequestHandler().reportScore(WelderLeaderboard.TOXIC_TILES_WELDED, getInteger(Stat.numToxicTilesWeldedCum));
		}

		// Count the vowels & consonants used
		int numVowels = word.getNumVowels();
		increaseStat(Stat.vowelsUsed, numVowels);
		increaseStat(Stat.vowelsUsedCum, numVowels);
		
		int numConsonants = word.getNumConsonants();
		increaseStat(Stat.consonantsUsed, numConsonants);
		increaseStat(Stat.consonantsUsedCum, numConsonants);
		
		int wordLength = word.getLength();
		
		// Count the 8 letter words used
		if (wordLength == Language.MAX_WORD_LENGTH)
		{
			increment(Stat.maxLengthWordsFormed);
			increment(Stat.maxLengthWordsFormedCum);
			
			// ERUDITE unlocks only when the per-game max-length count reaches exactly 10.
			if (getInteger(Stat.maxLengthWordsFormed) == 10)
				Cheeve.ERUDITE.unlock();
			
			Welder.getRequestHandler().reportScore(WelderLeaderboard.MAX_LENGTH_WORDS_WELDED, getInteger(Stat.maxLengthWordsFormedCum));
		}
		
		// Determine the longest word used
		if (wordLength > getInteger(Stat.longestWord))
			putStat(Stat.longestWord, wordLength);
		
		// Calculate the average length word used so far
		int numWordsFormed = getInteger(Stat.numWordsFormed);
		int currentAvg = getInteger(Stat.averageWordLength);
		// Integer running average rebuilt from the old mean and a count that already includes this
		// word, with the remainder dropped; e.g. 3 words averaging 4, then a 7-letter word: count
		// 4, (3*4 + 7)/4 = 19/4 = 4.
		int newAvg = (((numWordsFormed - 1) * currentAvg) + wordLength) / numWordsFormed;
		putStat(Stat.averageWordLength, newAvg);
		
		// Calculate the total number of tiles used so far
		increaseStat(Stat.totalTilesClearedThisLevel, wordLength);
		increaseStat(Stat.tilesUsed, wordLength);
		
		if (word.isPalindrome())
		{
			Gdx.app.log("StatManager", "WELDED A PALINDROME!");
			// Palindromes feed only the cumulative counter.
			increment(Stat.numPalindromesCum);
		}
	}
	
	private void keepMaxStat(Stat stat, int value)
	{		
		// Only ever raises a stat; since an absent stat reads as 0, values of 0 or below are never
		// stored.
		if (shouldUpdateStat(stat) && value > getInteger(stat, 0))
			putStat(stat, value);
	}
	
	public void processCascade(Cascade cascade)
	{
		int cascadeWordCount = cascade.getTotalNumWordsFormed();
		
		increaseStat(Stat.cascadedWordCount, cascadeWordCount);
		increaseStat(Stat.cascadedWordCountCum, cascadeWordCount);
		
		int cascadeLevel = cascade.getLevel();
		
		keepMaxStat(Stat.longestCascade, cascadeLevel);
		keepMaxStat(Stat.longestCascadeEver, cascadeLevel);
		
		// Exactly 4 cascaded words unlock LUCK_OF_THE_IRISH, 5 or more unlock CRAZY_CASCADE, and
		// fewer unlock nothing.
		if (cascadeWordCount == 4)
			Cheeve.LUCK_OF_THE_IRISH.unlock();
		else if (cascadeWordCount >= 5)
			Cheeve.CRAZY_CASCADE.unlock();
	}
	
	public LinkedHashMap<String, String> getPreviousGameStats()
	{
		// LinkedHashMap keeps insertion order, so rows appear in the order put below; each value
		// is a decimal integer, 0 when no prev copy exists.
		LinkedHashMap<String, String> statMap = new LinkedHashMap<String, String>();
		
		statMap.put(Welder.strings.get("menu_totgamepoints"), String.format("%d", getInteger("prev", Stat.numPointsScored, 0)));
		statMap.put(Welder.strings.get("menu_totwordsweld"), String.format("%d", getInteger("prev", Stat.numWordsFormed, 0)));
		
		String bestWordString = getString("prev", Stat.highestScoredWordString, Welder.strings.get("menu_na_caps"));
		// The best-word label is built from its template with the word text filled in, or N/A when
		// absent.
		statMap.put(Welder.strings.get("menu_bestwordstat", bestWordString), String.format("%d", getInteger("prev", Stat.highestScoredWord, 0)));
		
		statMap.put(Welder.strings.get("menu_cascadecount"), String.format("%d", getInteger("prev", Stat.cascadedWordCount, 0)));
		statMap.put(Welder.strings.get("menu_cascade"), String.format("%d", getInteger("prev", Stat.longestCascade, 0)));
		statMap.put(Welder.strings.get("menu_GWearned"), String.format("%d", getInteger("prev", Stat.gigawattsEarned, 0)));
		statMap.put(Welder.strings.get("menu_8Lwords"), String.format("%d", getInteger("prev", Stat.maxLengthWordsFormed, 0)));
		statMap.put(Welder.strings.get("menu_hottile"), String.format("%d", getInteger("prev", Stat.hotTilesCleared, 0)));
		statMap.put(Welder.strings.get("menu_broken_welded"), String.format("%d", getInteger("prev", Stat.brokenTilesCleared, 0)));
		statMap.put(Welder.strings.get("menu_toxicweld"), String.format("%d", getInteger("prev", Stat.toxicTilesWelded, 0)));
		
		return statMap;
	}
	
	public LinkedHashMap<String, String> getHistoricalStats()
	{
		// Same row layout as getPreviousGameStats but reading cumulative and all-time keys, plus
		// totals for games, broken challenges, palindromes, swaps, letters and blanks.
		LinkedHashMap<String, String> statMap = new LinkedHashMap<String, String>();
		
		statMap.put(Welder.strings.get("menu_totgames"), String.format("%d", getInteger(Stat.numGamesPlayedCum, 0)));
		statMap.put(Welder.strings.get("menu_quotacomplete"), String.format("%d", getInteger(Stat.numGamesCompletedCum, 0)));
		statMap.put(Welder.strings.get("menu_brokenstat"), String.format("%d", getInteger(Stat.numBrokenChallengesCompleted, 0)));
		statMap.put(Welder.strings.get("menu_totgamepoints"), String.format("%d", getInteger(Stat.numPointsScoredCum, 0)));
		statMap.put(Welder.strings.get("menu_totwordsweld"), String.format("%d", getInteger(Stat.numWordsFormedCum, 0)));
		
		String bestWordString = getString(Stat.highestScoredWordStringEver, Welder.strings.get("menu_na_caps"));
		statMap.put(Welder.strings.get("menu_bestwordstat", bestWordString), String.format("%d", getInteger(Stat.highestScoredWordEver, 0)));
		
		statMap.put(Welder.strings.get("menu_cascadecount"), String.format("%d", getInteger(Stat.cascadedWordCountCum, 0)));
		statMap.put(Welder.strings.get("menu_cascade"), String.format("%d", getInteger(Stat.longestCascadeEver, 0)));
		statMap.put(Welder.strings.get("menu_GWearned"), String.format("%d", getInteger(Stat.numGigawattsEarnedCum, 0)));
		statMap.put(Welder.strings.get("menu_8Lwords"), String.format("%d", getInteger(Stat.maxLengthWordsFormedCum, 0)));
		statMap.put(Welder.strings.get("menu_hottile"), String.format("%d", getInteger(Stat.hotTilesClearedCum, 0)));
		statMap.put(Welder.strings.get("menu_broken_welded"), String.format("%d", getInteger(Stat.brokenTilesClearedCum, 0)));
		statMap.put(Welder.strings.get("menu_toxicweld"), String.format("%d", getInteger(Stat.numToxicTilesWeldedCum, 0)));
		statMap.put(Welder.strings.get("menu_totpalindrome"), String.format("%d", getInteger(Stat.numPalindromesCum, 0)));
		statMap.put(Welder.strings.get("menu_swapsused"), String.format("%d", getInteger(Stat.totalBasicSwapsUsedCum, 0)));
		statMap.put(Welder.strings.get("menu_groupused"), String.format("%d", getInteger(Stat.totalGroupSwapsUsedCum, 0)));
		statMap.put(Welder.strings.get("menu_reverseused"), String.format("%d", getInteger(Stat.totalReverseSwapsUsedCum, 0)));
		statMap.put(Welder.strings.get("menu_jumpused"), String.format("%d", getInteger(Stat.totalJumpSwapsUsedCum, 0)));
		statMap.put(Welder.strings.get("menu_vowelsweld"), String.format("%d", getInteger(Stat.vowelsUsedCum, 0)));
		statMap.put(Welder.strings.get("menu_consonants_welded"), String.format("%d", getInteger(Stat.consonantsUsedCum, 0)));
		statMap.put(Welder.strings.get("menu_blanksused"), String.format("%d", getInteger(Stat.numBlanksUsedCum, 0)));
		
		return statMap;
	}
	
	private String getUnlockKey(GameType mode)
	{
		// One boolean key per mode, built from the mode's toString; a mode reads as locked until
		// unlockGameMode writes its key.
		return "unlocked_" + mode.toString();
	}
	
	public void unlockGameMode(GameType mode)
	{
		// Not flushed here; it is flushed by the next saveData or clearData.
		pref.putBoolean(getUnlockKey(mode), true);
	}
	
	public boolean isGameModeUnlocked(GameType mode)
	{
		return pref.getBoolean(getUnlockKey(mode), false);
	}
	
	public void resetLevelStats()
	{
		// Only level-scoped stats are removed; per-game and cumulative values stay.
		for (Stat stat : Stat.levelValues)
		{
			pref.remove(stat.getKey());
		}
	}
	
	public void calcEndOfLevelStats() 
	{
		int swapsUsedThisLevel = getInteger(Stat.swapsUsedThisLevel);
		int numWordsFormedThisLevel = getInteger(Stat.numWordsFormedThisLevel);
		
		// Reading a missing fewest as Integer.MAX_VALUE makes the first level always record; e.g.
		// 12 swaps then 9 stores 9, and a later 15 leaves 9.
		if (swapsUsedThisLevel < getInteger(Stat.fewestSwapsUsedPerLevel, Integer.MAX_VALUE))
			putStat(Stat.fewestSwapsUsedPerLevel, swapsUsedThisLevel);
		
		keepMaxStat(Stat.mostTilesClearedPerLevel, getInteger(Stat.totalTilesClearedThisLevel));
		keepMaxStat(Stat.mostHotTilesClearedPerLevel, getInteger(Stat.hotTilesClearedThisLevel));
		keepMaxStat(Stat.mostBrokenTilesClearedPerLevel, getInteger(Stat.brokenTilesClearedThisLevel));
		
		// Swaps per word, where lower is better; e.g. 12 swaps over 4 words gives 3.0, and -1
		// marks a level with no words.
		float SPWthisLevel;
		
		// defend against divide by zero
		if (numWordsFormedThisLevel == 0)
			SPWthisLevel = -1.0f;
		else
			SPWthisLevel = (float)swapsUsedThisLevel / numWordsFormedThisLevel;
		
		float bestSPWPerLevel = getFloat(Stat.bestSPWPerLevel, -1.0f);
		
		// A negative stored best means none has been recorded yet, so any value, including -1,
		// replaces it. A level with no words (-1) never replaces a recorded best.
		if (bestSPWPerLevel < 0 || (SPWthisLevel >= 0 && SPWthisLevel < bestSPWPerLevel))
			putStat(Stat.bestSPWPerLevel, SPWthisLevel);
		

		// Points per swap; e.g. 600 points over 12 swaps gives 50.0. It is only logged, never
		// stored.
		float PPSthisLevel;
		
		// defend against divide by zero
		if (swapsUsedThisLevel == 0)
			PPSthisLevel = -1.0f;
		else
			PPSthisLevel = (float) getInteger(Stat.pointsScoredThisLevel) / swapsUsedThisLevel;
		
		// Both ratios, -1 included, go to the analytics logger along with the stage number.
		Welder.flurry.logLevelStats(GameSystems.levelMgr.getStageNumber(), SPWthisLevel, PPSthisLevel);
	}
	
	/**
	 * A non-static inner class, so each entry is tied to a StatManager instance; addScore and
	 * loadHighScores fill its fields.
	 */
	public class HighScoreEntry
	{
		public int score;
		public int level;
		public String date;
	};
}
