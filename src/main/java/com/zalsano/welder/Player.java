/*
 * Tracks one player's score, per-type swap counts, undos, wrenches, numApocSwaps and word totals,
 * and pushes each visible change to GameSystems.hud. Sandbox mode makes swaps always available and
 * skips consumption. Per-level and per-stage word counts are differences from snapshot totals, and
 * swap gauges measure the score gained since a per-type threshold. saveData and loadData use one
 * fixed field order.
 */
package com.zalsano.welder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Player implements Saveable {
	private int score;
	private int numUndos;
	private int totalWordsWelded;
	private int wordTotalAtLastStageUp;
	private int wordTotalAtLastLevelUp;
	private int numWrenches;
	private int numApocSwaps;
	private int pendingBonusSwaps;
	/**
	 * Both arrays are indexed by SwapType ordinal; their length is set from staticValues at
	 * construction.
	 */
	private int[] swapCount;
	/**
	 * Score at which each type's bonus progress last restarted; calcPointsSinceBonus subtracts it
	 * from the current score.
	 */
	private int[] swapLastPointsThreshold;
	/**
	 * numSwapsUsed, numWrenchesUsed and hasMadeDiagonalSwap are cleared only by reset and are not
	 * saved.
	 */
	private int numSwapsUsed;
	private int numWrenchesUsed;
	private boolean hasMadeDiagonalSwap;
	
	/**
	 * With this at 0, onNewStage leaves the player with no free numApocSwaps each stage.
	 */
	private static final int FREE_APOC_SWAPS_PER_LEVEL = 0;
	
	public Player() {
		// The arrays must exist before reset writes into them.
		int numSwapTypes = SwapType.staticValues.length;
		swapCount = new int[numSwapTypes];
		swapLastPointsThreshold = new int[numSwapTypes];
		reset();
	}

	private boolean isSandboxMode() {
		return (GameSystems.gametype == GameType.SANDBOX);
	}

	public void reset() {
		score = 0;
		numUndos = 0;
		numWrenches = 0;
		totalWordsWelded = 0;
		wordTotalAtLastStageUp = 0;
		wordTotalAtLastLevelUp = 0;
		int numSwapTypes = SwapType.staticValues.length;
		for (int i = 0; i < numSwapTypes; i++) {
			swapCount[i] = swapLastPointsThreshold[i] = 0;
		}
		clearPendingBonuses();
		
		numSwapsUsed = 0;
		numWrenchesUsed = 0;
		setHasMadeDiagonalSwap(false);
	}

	public boolean hasSwapAvailable(SwapType type) {
		// In sandbox mode this is true whatever the stored count.
		if (isSandboxMode())
			return true;
		
		return (swapCount[type.ordinal()] > 0);
	}

	public void setSwapAmount(SwapType type, int count) {
		// Only the upper bound is clamped: with max 5, a count of 7 stores 5.
		int newSwapCount = Math.min(count, type.max);
		swapCount[type.ordinal()] = newSwapCount;
		
		// The meter animates only once the game state reports ready, so setup changes appear
		// instantly.
		updateHudSwapMeter(type, newSwapCount, shouldAnimate());
	}

	public int getTotalSwapsRemaining() {
		int swapsRemaining = 0;
		for (int i=0; i < swapCount.length; i++)
		{
			swapsRemaining += swapCount[i];
		}
		return swapsRemaining;
	}
	
	public int numWordsThisLevel() {
		// Example: total 23 and snapshot 20 give 3 words this level.
		return (totalWordsWelded - wordTotalAtLastLevelUp);
	}

	public int numWordsThisStage() {
		return (totalWordsWelded - wordTotalAtLastStageUp);
	}

	public void increaseWordCount() {
		totalWordsWelded++;
		updateHudQuota();
	}

	/**
	 * Stats are recorded only for positive points; negative points still lower the score and
	 * refresh the HUD.
	 */
	public void addPoints(int points) {
		addPoints(points, true);
		
		if (points > 0) {
			Welder.stats.increaseStat(Stat.numPointsScored, points);
			Welder.stats.increaseStat(Stat.pointsScoredThisLevel, points);
			Welder.stats.increaseStat(Stat.numPointsScoredCum, points);
		}
	}
	
	/**
	 * This overload records no stats, and passing false also skips every HUD refresh.
	 */
	public void addPoints(int points, boolean updateHud)
	{
		score = score + points;
		if (updateHud) {
			updateHudScore(shouldAnimate());
			updateHudGauges();
		}
	}
	
	private boolean shouldAnimate() {
		return GameSystems.gameStateMgr.isGameReady();
	}

	public void awardSwap(SwapType type, int numSwaps) {
		// Sandbox mode awards nothing, so its stored counts never change here.
		if (!isSandboxMode())
			setSwapAmount(type, getSwapsRemaining(type) + numSwaps);
	}

	public void refundSwap(SwapType swapType) {
		// Undoes consumeSwap: gives one swap back and lowers the usage counts by one; in sandbox
		// consumeSwap raised nothing, so nothing is lowered.
		awardSwap(swapType, 1);
		if (!isSandboxMode()) {
			numSwapsUsed--;
			updateSwapStats(swapType, -1);
		}
	}

	public void consumeSwap(SwapType type) {
		if (!isSandboxMode())
		{
			// Usage counts rise before the count drops; refundSwap reverses both steps.
			numSwapsUsed++;
			updateSwapStats(type, 1);
			setSwapAmount(type, getSwapsRemaining(type) - 1);
		}
	}

	/**
	 * Every type counts toward swapsUsedThisLevel; only NORMAL, GROUP, REVERSE and JUMP also have
	 * their own totals.
	 */
	private void updateSwapStats(SwapType type, int delta) {
		Welder.stats.increaseStat(Stat.swapsUsedThisLevel, delta);
		if (type == SwapType.NORMAL) {
			Welder.stats.increaseStat(Stat.totalBasicSwapsUsed, delta);
			Welder.stats.increaseStat(Stat.totalBasicSwapsUsedCum, delta);
		} else if (type == SwapType.GROUP) {
			Welder.stats.increaseStat(Stat.totalGroupSwapsUsed, delta);
			Welder.stats.increaseStat(Stat.totalGroupSwapsUsedCum, delta);
		} else if (type == SwapType.REVERSE) {
			Welder.stats.increaseStat(Stat.totalReverseSwapsUsed, delta);
			Welder.stats.increaseStat(Stat.totalReverseSwapsUsedCum, delta);
		} else if (type == SwapType.JUMP) {
			Welder.stats.increaseStat(Stat.totalJumpSwapsUsed, delta);
			Welder.stats.increaseStat(Stat.totalJumpSwapsUsedCum, delta);
		}
	}

	public int getSwapsRemaining(SwapType type) {

		return swapCount[type.ordinal()];
	}

	public int getTotalWordsWelded() {
		return totalWordsWelded;
	}

	public int calcPointsSinceBonus(SwapType type) {
		// Example: score 1200 and threshold 900 give 300 points toward the next bonus.
		return (getScore() - swapLastPointsThreshold[type.ordinal()]);
	}

	public void increaseSwapBonusThreshold(SwapType type, int delta) {
		setSwapBonusThreshold(type, swapLastPointsThreshold[type.ordinal()] + delta);
	}

	private void setSwapBonusThreshold(SwapType type, int newValue) {
		swapLastPointsThreshold[type.ordinal()] = newValue;
	}

	public void onNewStage() {
		// Both snapshots match the current total, so level and stage word counts restart at zero.
		wordTotalAtLastLevelUp = getTotalWordsWelded();
		wordTotalAtLastStageUp = getTotalWordsWelded();
		numApocSwaps = FREE_APOC_SWAPS_PER_LEVEL;
		// Each new stage restores the undo count to 3, whatever was left.
		setUndoCount(3);
		// Setting every threshold to the current score empties all bonus gauges.
		clearSwapBonusProgress();
		updateHud();
	}

	private void clearSwapBonusProgress() {
		for (SwapType type : SwapType.staticValues) {
			setSwapBonusThreshold(type, score);
		}
	}

	public void onLevelComplete(int levelQuota) {
		// Adding the quota, rather than copying the total, carries extra words over: total 27,
		// snapshot 0 and quota 25 leave 2 words this level.
		wordTotalAtLastLevelUp += levelQuota;
	}

	public boolean hasUndoAvailable() {
		return (numUndos > 0);
	}

	public void setUndoCount(int numUndos) {
		this.numUndos = numUndos;
	}

	public void consumeUndo() {
		// In sandbox mode undos are never used up.
		if (!isSandboxMode())
			numUndos--;
	}

	public boolean hasAnySwapAvailable() {
		if (isSandboxMode())
			return true;
			
		return (getTotalSwapsRemaining() > 0);
	}

	public SwapType getAvailableSwap() {
		// Returns the first type in staticValues order with swaps left, or null if none has any;
		// sandbox mode always gives NORMAL.
		if (!isSandboxMode())
		{
			SwapType swapType;
			for (int i = 0; i < SwapType.staticValues.length; i++) {
				swapType = SwapType.staticValues[i];
				if (getSwapsRemaining(swapType) > 0)
					return swapType;
			}
			return null;
		}
		return SwapType.NORMAL;
	}

	public int getScore() {
		return score;
	}

	private void updateHudScore(boolean animate) {
		GameSystems.hud.updateMeter("score", score, animate);
	}

	private void updateHudSwapMeter(SwapType type, int swapCount, boolean animate) {
		GameSystems.hud.updateMeter(type.toString(), swapCount, animate);
	}

	private void updateHudQuota() {
		GameSystems.hud.updateMeter("quota", numStageWordsRemaining(), false);
	}

	public void updateHudLevel() {
		GameSystems.hud.updateMeter("level", GameSystems.levelMgr.getStageNumber(),
				false);
	}

	public void updateHud() {
		updateHud(shouldAnimate());
	}
	
	public void updateHud(boolean animate) {
		updateHudScore(animate);
		
		for (SwapType type : SwapType.staticValues)
			updateHudSwapMeter(type, getSwapsRemaining(type), animate);

		updateHudQuota();
		updateHudLevel();

		updateHudGauges();
		
		GameSystems.hud.updateMeter("wrenches", getNumWrenches(), false);
		
		Welder.gigawattMgr.updateHUD();
		
		GameSystems.hud.updateApocSwapButton();
	}

	public int numStageWordsRemaining() {
		int quotaDiff = GameSystems.levelMgr.getStageQuota() - numWordsThisStage();
		// Clamped so the quota meter never goes negative: quota 30 with 34 words shows 0.
		return Math.max(0, quotaDiff);
	}

	private void updateHudGauge(String gaugeName, SwapType type, boolean thaw) {
		int pointsSinceLastBonus = calcPointsSinceBonus(type);
		int swapBonusThreshold = GameSystems.gametype.getSwapBonusThreshold(type);
		// A zero threshold skips this gauge, which avoids dividing by zero.
		if (swapBonusThreshold != 0)
		{
			// Example: 150 points against a 600 threshold gives 0.25; the value is not capped at 1
			// here.
			float swapGaugeLevel = ((float)pointsSinceLastBonus / swapBonusThreshold);
			GameSystems.hud.updateGauge(gaugeName, swapGaugeLevel, thaw);
		}
	}

	private SwapType getLowestSwapType() {
		SwapType type;
		if (GameSystems.gametype == GameType.BROKEN) {
			// broken levels default to jump swap (NORMAL has its own gauge)
			type = SwapType.JUMP;
		} else {
			boolean parsedSwap = false;
			// The first special type seeds the minimum, a later type replaces it only with
			// strictly fewer points, and ties keep the earlier type. The result is null if no type
			// is special.
			int lowestPoints = -1;
			type = null;
			for (SwapType candidate : SwapType.staticValues) {
				if (candidate.isSpecialSwap())
				{
					int pointsSinceBonus = calcPointsSinceBonus(candidate);
					if (!parsedSwap || pointsSinceBonus < lowestPoints) 
					{
						parsedSwap = true;
						type = candidate;
						lowestPoints = pointsSinceBonus;
					}
				}
			}
		}
		return type;
	}
	
	public void updateHudGauges() {
		updateHudGauges(false);
	}
	
	public void updateHudGauges(boolean thaw) {
		updateHudGauge("swapGauge", SwapType.NORMAL, thaw);
		if (GameSystems.gametype.specialSwapsEnabled()) 
		{
			// Despite its name, furthestSwap holds the special type with the least progress from
			// getLowestSwapType.
			SwapType furthestSwap = getLowestSwapType();
			updateHudGauge("specialGauge", furthestSwap, thaw); 
		}
	}

	public boolean hasFreeApocSwap() {
		return (getNumApocSwaps() > 0);
	}
	
	public int getNumApocSwaps()
	{
		return numApocSwaps;
	}

	public void consumeApocSwap() {
		// Clamped at 0 so repeated calls never go negative.
		if (GameSystems.gametype != GameType.SANDBOX)
			numApocSwaps = Math.max(0, numApocSwaps - 1);
	}

	public int getNumUndosLeft() {
		return numUndos;
	}

	public void setWrenchCount(int wrenchAllotment) {
		this.numWrenches = wrenchAllotment;
		updateHud();
	}

	public void addWrenches(int numWrenchesToAdd) {
		numWrenches += numWrenchesToAdd;
		updateHud();
	}
	
	public void consumeWrenches(int wrenchCost) {
		// The assert runs only when assertions are enabled; the subtraction itself does no check.
		assert (numWrenches - wrenchCost >= 0) : "cannot consume more wrenches than are available";
		this.numWrenches -= wrenchCost;
		this.numWrenchesUsed += wrenchCost;
		updateHud();
	}

	public int getNumWrenches() {
		return numWrenches;
	}

	public boolean hasWrenchesAvailable() {
		return (numWrenches > 0);
	}

	public int getNumSpecialSwapsRemaining() {
		int numSpecialSwaps = 0;
		// NORMAL swaps are left out of this total.
		numSpecialSwaps += getSwapsRemaining(SwapType.REVERSE);
		numSpecialSwaps += getSwapsRemaining(SwapType.GROUP);
		numSpecialSwaps += getSwapsRemaining(SwapType.JUMP);
		return numSpecialSwaps;
	}

	@Override
	public void saveData(ObjectOutputStream saveFile) throws IOException {
		// The write order must match loadData exactly, because the stream has no field names.
		saveFile.writeInt(score);
		saveFile.writeInt(totalWordsWelded);
		saveFile.writeInt(wordTotalAtLastStageUp);
		saveFile.writeInt(wordTotalAtLastLevelUp);
		saveFile.writeInt(numUndos);
		saveFile.writeInt(numWrenches);
		saveFile.writeInt(numApocSwaps);
		saveFile.writeInt(pendingBonusSwaps);
		
		saveFile.writeObject(swapCount);
		saveFile.writeObject(swapLastPointsThreshold);
	}

	@Override
	public void loadData(ObjectInputStream saveFile) throws IOException,
			ClassNotFoundException {
		score = saveFile.readInt();
		totalWordsWelded = saveFile.readInt();
		wordTotalAtLastStageUp = saveFile.readInt();
		wordTotalAtLastLevelUp = saveFile.readInt();
		numUndos = saveFile.readInt();
		numWrenches = saveFile.readInt();
		numApocSwaps = saveFile.readInt();
		pendingBonusSwaps = saveFile.readInt();
		
		// The arrays are replaced by the saved ones, so their length comes from the save. Loading
		// does not refresh the HUD.
		swapCount = (int[]) saveFile.readObject();
		swapLastPointsThreshold = (int[])saveFile.readObject();
	}

	public int getPendingBonusSwaps() {
		return pendingBonusSwaps;
	}

	public void setPendingBonusSwaps(int pendingBonusSwaps) {
		this.pendingBonusSwaps = pendingBonusSwaps;
	}

	public void clearPendingBonuses() {
		setPendingBonusSwaps(0);
	}
	
	public int getNumSwapsUsed() {
		return numSwapsUsed;
	}

	public boolean hasMadeDiagonalSwap() {
		return hasMadeDiagonalSwap;
	}

	public void setHasMadeDiagonalSwap(boolean hasMadeDiagonalSwap) {
		this.hasMadeDiagonalSwap = hasMadeDiagonalSwap;
	}

	public int getNumWrenchesUsed() {
		return numWrenchesUsed;
	}
}
