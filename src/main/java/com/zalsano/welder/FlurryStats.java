/*
 * Builds flat string-to-string maps of game numbers: board contents, remaining swaps and bonuses,
 * one level's results, and whole-game totals. Every getter first calls initialize, then clears and
 * refills one shared static TreeMap and returns that same map. A map returned earlier is therefore
 * emptied and overwritten by the next getter call, so callers must read or copy it before calling
 * again. Numbers come from the board, the player, the game type, the gigawatt manager and the
 * stats store, and String.format turns each into text.
 */
package com.zalsano.welder;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class FlurryStats {
	/**
	 * Guards initialize so the map and the counter array are created only once.
	 */
	private static boolean initialized = false;
	/**
	 * The one map every getter returns; as a TreeMap its keys iterate in alphabetical order, not
	 * in insertion order.
	 */
	private static TreeMap<String, String> tempMap;
	/**
	 * Histogram of board tiles indexed by TileType ordinal, sized to TileType.staticValues so
	 * every type has a slot.
	 */
	private static int[] tileTypeCount;
	
	/**
	 * Lazily creates the shared objects; each public getter calls it first, so callers need no
	 * setup step, and later calls do nothing.
	 */
	public static void initialize() {
		if (!initialized) {
			tempMap = new TreeMap<String, String>();
			tileTypeCount = new int[TileType.staticValues.length];
			initialized = true;
		}
	}

	/**
	 * Walks every board index once, counting null slots as gaps and, for real tiles, their type,
	 * tier-four letters and gigawatt flag. The hot, broken, multiplier and toxic numbers are then
	 * read from tileTypeCount by ordinal.
	 */
	public static TreeMap<String, String> getMapSpecialTilesOnBoard() {
		initialize();
		GameBoard board = GameSystems.board;
		int tileCount = board.getNumTiles();
		int numGigawatts = 0;
		int numTier4LanguageTiles = 0;
		int numGaps = 0;
		
		// Counts are per call, so start from zero each time
		Arrays.fill(tileTypeCount, 0);
		
		for (int i = 0; i < tileCount; i++) {
			GameTile tile = board.getTile(i);
			
			// Empty slots come back as null; they are counted as gaps and skipped so no null tile
			// is dereferenced below.
			if (tile == null) {
				numGaps++;
				continue;
			}
			
			// One bump per tile in its type's slot; for example, three DOUBLE tiles leave
			// tileTypeCount[DOUBLE.ordinal()] at 3.
			tileTypeCount[tile.getType().ordinal()]++;
				
			if (tile.getLetter().tier == LetterTier.FOUR) {
				numTier4LanguageTiles++;
			}
			
			if (tile.isGigawatt()) {
				numGigawatts++;
			}
		}		
		
		// Cleared after counting so keys left by an earlier, different getter do not remain in the
		// shared map.
		tempMap.clear();
		tempMap.put("Number of Hot Tiles", String.format("%d", tileTypeCount[TileType.HOT.ordinal()]));
		tempMap.put("Number of Broken Tiles", String.format("%d", tileTypeCount[TileType.BROKEN.ordinal()]));
		// Counts board tiles flagged as gigawatt, while the last entry below asks the gigawatt
		// manager for its own count.
		tempMap.put("Number of Gigawatt Tiles", String.format("%d", numGigawatts));
		tempMap.put("Number of 2x Multiplier Tiles", String.format("%d", tileTypeCount[TileType.DOUBLE.ordinal()]));
		tempMap.put("Number of 3x Multiplier Tiles", String.format("%d", tileTypeCount[TileType.TRIPLE.ordinal()]));
		tempMap.put("Number of 4x Multiplier Tiles", String.format("%d", tileTypeCount[TileType.QUADRUPLE.ordinal()]));
		tempMap.put("Number of Gaps", String.format("%d", numGaps));
		tempMap.put("Number of Toxic Tiles", String.format("%d", tileTypeCount[TileType.TOXIC.ordinal()]));
		tempMap.put("Number of Tier 4 Tiles", String.format("%d", numTier4LanguageTiles));
		tempMap.put("Number of Gigawatts", String.format("%d", Welder.gigawattMgr.getNumGigawatts()));
		
		return tempMap;
	}

	/**
	 * Reports what the player still has (swaps by type, wrenches, undos and apocalypse swaps),
	 * plus points left until swap bonuses and refills used; the special-swap entry is computed
	 * with SwapType.REVERSE.
	 */
	public static TreeMap<String, String> getMapGameScenario() {
		initialize();
		tempMap.clear();
		tempMap.put("Number of Basic Swaps", String.format("%d", GameSystems.player.getSwapsRemaining(SwapType.NORMAL)));
		tempMap.put("Number of Reverse Swaps", String.format("%d", GameSystems.player.getSwapsRemaining(SwapType.REVERSE)));
		tempMap.put("Number of Group Swaps", String.format("%d", GameSystems.player.getSwapsRemaining(SwapType.GROUP)));
		tempMap.put("Number of Jump Swaps", String.format("%d", GameSystems.player.getSwapsRemaining(SwapType.JUMP)));
		tempMap.put("Number of Wrench Swaps", String.format("%d", GameSystems.player.getNumWrenches()));
		tempMap.put("Number of Undos Remaining", String.format("%d", GameSystems.player.getNumUndosLeft()));
		tempMap.put("Number of Apocalypse Swaps", String.format("%d", GameSystems.player.getNumApocSwaps()));
		tempMap.put("Number of Points Until Basic Swap Reset", String.format("%d", GameSystems.gametype.calcPointsUntilSwapBonus(SwapType.NORMAL)));
		tempMap.put("Number of Points Until Special Swap Reset", String.format("%d", GameSystems.gametype.calcPointsUntilSwapBonus(SwapType.REVERSE)));
		tempMap.put("Number of Swap Refills Used", String.format("%d", Welder.gigawattMgr.getNumSwapRefillsThisGame()));
		return tempMap;
	}

	/**
	 * The two float arguments are written with %f, which always gives six decimals; for example,
	 * 2.5f becomes 2.500000.
	 */
	public static Map<String, String> getMapEndOfLevelStats(float levelSPW, float levelPPS) {
		initialize();
		tempMap.clear();
		tempMap.put("Score", String.format("%d", GameSystems.player.getScore()));
		tempMap.put("General Swaps Remaining", String.format("%d", GameSystems.player.getSwapsRemaining(SwapType.NORMAL)));
		tempMap.put("Group Swaps Remaining", String.format("%d", GameSystems.player.getSwapsRemaining(SwapType.GROUP)));
		tempMap.put("Reverse Swaps Remaining", String.format("%d", GameSystems.player.getSwapsRemaining(SwapType.REVERSE)));
		tempMap.put("Jump Swaps Remaining", String.format("%d", GameSystems.player.getSwapsRemaining(SwapType.JUMP)));
		tempMap.put("SPW This Level", String.format("%f", levelSPW));
		tempMap.put("PPS This Level", String.format("%f", levelPPS));
		return tempMap;
	}

	/**
	 * The loss flag is written as 1 or 0, the two ratios are derived from the four per-type swap
	 * totals, and every other value is copied straight from the stats store.
	 */
	public static Map<String, String> getMapEndOfGameStats(boolean exitOnGameLoss) {
		initialize();
		
		// Computed once and passed to both ratio helpers so they divide by the same total.
		int totalSwapsUsed = calcGameTotalSwapsUsed();
		float pointsPerSwap = calcGamePointsPerSwap(totalSwapsUsed);
		float spw = calcGameSPW(totalSwapsUsed);
		
		tempMap.clear();
		tempMap.put("Exit on Game Loss", String.format("%d", exitOnGameLoss ? 1 : 0));
		tempMap.put("Score", String.format("%d", GameSystems.player.getScore()));
		tempMap.put("Points Per Swap", String.format("%f", pointsPerSwap));
		tempMap.put("Swaps Per Word", String.format("%f", spw));
		tempMap.put("Total Blanks Used", String.format("%d", Welder.stats.getInteger(Stat.totalBlanksUsed)));
		tempMap.put("Total Basic Swaps Used", String.format("%d", Welder.stats.getInteger(Stat.totalBasicSwapsUsed)));
		tempMap.put("Total Jump Swaps Used", String.format("%d", Welder.stats.getInteger(Stat.totalJumpSwapsUsed)));
		tempMap.put("Total Group Swaps Used", String.format("%d", Welder.stats.getInteger(Stat.totalGroupSwapsUsed)));
		tempMap.put("Total Reverse Swaps Used", String.format("%d", Welder.stats.getInteger(Stat.totalReverseSwapsUsed)));
		tempMap.put("Hot Tiles Cleared", String.format("%d", Welder.stats.getInteger(Stat.hotTilesCleared)));
		tempMap.put("Broken Tiles Cleared", String.format("%d", Welder.stats.getInteger(Stat.brokenTilesCleared)));
		tempMap.put("Cascade Word Count", String.format("%d", Welder.stats.getInteger(Stat.cascadedWordCount)));
		tempMap.put("Multiword Count", String.format("%d", Welder.stats.getInteger(Stat.multiwordCount)));
		tempMap.put("Longest Word", String.format("%d", Welder.stats.getInteger(Stat.longestWord)));
		tempMap.put("Average Word Length", String.format("%d", Welder.stats.getInteger(Stat.averageWordLength)));
		tempMap.put("Longest Cascade", String.format("%d", Welder.stats.getInteger(Stat.longestCascade)));
		tempMap.put("Highest Scored Word", String.format("%d", Welder.stats.getInteger(Stat.highestScoredWord)));
		tempMap.put("Tiles Used", String.format("%d", Welder.stats.getInteger(Stat.tilesUsed)));
		tempMap.put("Vowels Used", String.format("%d", Welder.stats.getInteger(Stat.vowelsUsed)));
		tempMap.put("Highest Level Reached", String.format("%d", Welder.stats.getInteger(Stat.highestStageReached)));
		tempMap.put("Consonants Used", String.format("%d", Welder.stats.getInteger(Stat.consonantsUsed)));
		tempMap.put("Fewest Swaps Per Level", String.format("%d", Welder.stats.getInteger(Stat.fewestSwapsUsedPerLevel)));
		tempMap.put("Most Tiles Cleared Per Level", String.format("%d", Welder.stats.getInteger(Stat.mostTilesClearedPerLevel)));
		tempMap.put("Most Hot Tiles Cleared Per Level", String.format("%d", Welder.stats.getInteger(Stat.mostHotTilesClearedPerLevel)));
		tempMap.put("Most Broken Tiles Cleared Per Level", String.format("%d", Welder.stats.getInteger(Stat.mostBrokenTilesClearedPerLevel)));
		tempMap.put("Best SPW Per Level", String.format("%f", Welder.stats.getFloat(Stat.bestSPWPerLevel)));
		
		return tempMap;
	}

	/**
	 * Sum of the basic, reverse, group and jump swap totals; wrenches, undos and apocalypse swaps
	 * are not included.
	 */
	private static int calcGameTotalSwapsUsed() {
		int totalSwapsUsed = 0;
		totalSwapsUsed += Welder.stats.getInteger(Stat.totalBasicSwapsUsed);
		totalSwapsUsed += Welder.stats.getInteger(Stat.totalReverseSwapsUsed);
		totalSwapsUsed += Welder.stats.getInteger(Stat.totalGroupSwapsUsed);
		totalSwapsUsed += Welder.stats.getInteger(Stat.totalJumpSwapsUsed);
		return totalSwapsUsed;
	}

	/**
	 * Swaps per word: 30 swaps over 12 words gives 2.5. With no words formed it stays 0 instead of
	 * dividing by zero.
	 */
	private static float calcGameSPW(int totalSwapsUsed) {
		float spw = 0;
		int numWordsMade = Welder.stats.getInteger(Stat.numWordsFormed);
		if (numWordsMade > 0) {
			spw = totalSwapsUsed / (float) numWordsMade;
		}
		return spw;
	}

	/**
	 * Points per swap from numPointsScored: 900 points over 30 swaps gives 30.0. It returns 0 when
	 * no swap was used.
	 */
	private static float calcGamePointsPerSwap(int totalSwapsUsed) {
		float pointsPerSwap = 0;
		if (totalSwapsUsed > 0) {
			pointsPerSwap = Welder.stats.getInteger(Stat.numPointsScored) / (float) totalSwapsUsed;
		}
		return pointsPerSwap;
	}
}
