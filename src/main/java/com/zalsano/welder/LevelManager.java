/*
 * Loads a serialized level pack for the current gametype and applies one level at a time to the
 * board, swaps and letter weights. Levels are numbered from 1. A stage is a level with resetBoard
 * set plus the levels after it up to the next reset, and the stage quota is the sum of their
 * quotas. loadLevels must follow gametype selection and language initialization. It must also come
 * before any level is started. Saves store only the level number and stage quota, and loading
 * replays the level with resuming set.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.zalsano.gdx.utils.Log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LevelManager implements Saveable {
	private static final String DEBUG_TAG = "LevelManager";
	private GameLevelPackHeader info;
	private GameLevel[] levels;
	
	private GameLevel currentLevel;
	private int stageWordQuota;
	
	public void loadLevels() {
		assert GameSystems.gametype != null : "Gametype must be selected before loading a level";
		assert Welder.language.isInitialized() : "Language must be initialized before loading levels";
		
		DebugTimer.start(DEBUG_TAG);

		loadLevelData();
		
		DebugTimer.stop(DEBUG_TAG);
		Log.debug(DEBUG_TAG, "Loading level data took " + DebugTimer.durationString(DEBUG_TAG, TimerUnit.MILLISECOND));
	}
	
	private void loadLevelData() {
		String packName = String.format("levels/levels_%s.dat", GameSystems.gametype);
		FileHandle levelFile = Gdx.files.internal(packName);
		
		try {
			// The pack holds the header object first, followed by exactly numLevels GameLevel
			// objects, read in that order.
			ObjectInputStream in = new ObjectInputStream(levelFile.read());
			info = (GameLevelPackHeader)in.readObject();
			int numLevels = getNumLevels();
			levels = new GameLevel[numLevels];
			
			// do a sequential read on the contents of the level pack file
			for (int i = 0; i < numLevels; i++) {
				levels[i] = (GameLevel)in.readObject();
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void startLevel(int levelNumber) {
		loadLevel(levelNumber, false);
	}
	
	public void resumeLevel(int levelNumber) {
		loadLevel(levelNumber, true);
	}
	
	private void loadLevel(final int levelNumber, boolean resuming) {
		assert (getNumLevels() > 0) : "No levels have been loaded";
		
		currentLevel = getLevel(levelNumber);

		// Weights and swap counts are applied for every level; the board is rebuilt only when
		// resetBoard starts a new stage.
		Welder.language.alphabet.setWeights(currentLevel.letterWeights);
		processLevelSwapCount();
		GameSystems.board.getTileManager().primeTileFactory();		
		
		if (currentLevel.resetBoard) {
			// For example, if level 3 resets with quota 10, level 4 does not reset and has quota
			// 12, and level 5 resets, the stage quota is 22.
			stageWordQuota = calcStageQuota(levelNumber);
			GameSystems.board.getTileManager().newBoard(false);
			if (currentLevel.brokenTileIndices != null) {
				// Broken tiles are placed with tier THREE; empty tiles get no type.
				GameSystems.board.getTileManager().setLevelTiles(TileType.BROKEN, currentLevel.brokenTileIndices, LetterTier.THREE);
			}
			if (currentLevel.emptyTileIndices != null) {
				GameSystems.board.getTileManager().setLevelTiles(null, currentLevel.emptyTileIndices);
			}
			// Resuming from a save skips onStageStart, so the stage start is not signalled a
			// second time.
			if (!resuming) {
				GameSystems.gameStateMgr.onStageStart();
			}
		}
	}
	
	private GameLevel getLevel(int levelNumber) {
		// the zero-indexed array does not reflect the 1-indexed level numbers
		int levelIndex = levelNumber - 1;
		// Level 1 maps to levels[0], and numbers past the end give null. Numbers below 1 index out
		// of range.
		return (levelIndex >= levels.length) ? null : levels[levelIndex];
	}
	
	private int calcStageQuota(int startLevelNum) {
		GameLevel startLevel = getLevel(startLevelNum);
		int stageQuota = startLevel.quota;
		
		for (int levelNum = (startLevel.getLevelNumber() + 1); levelNum <= getNumLevels(); levelNum++) {
			GameLevel level = getLevel(levelNum);
			// The sum stops at the end of the pack or at the next level that starts a new stage.
			if ((level == null) || level.resetBoard) { break; }
			stageQuota += level.quota;
		}
		
		return stageQuota;
	}
	
	private int getNumLevels() {
		return (info == null) ? 0 : info.numLevels;
	}
	
	public int getNumStages() {
		int stages = 0;
		
		for (int levelNum = 1; levelNum <= getNumLevels(); levelNum++) {
			GameLevel level = getLevel(levelNum);
			if (level.resetBoard) { stages++; }
		}
		
		return stages;
	}
	
	private void processLevelSwapCount() {
		if (currentLevel != null) {
			for (SwapType swap : SwapType.staticValues) {
				int swapIndex = swap.ordinal();
				boolean resetSwapCount = currentLevel.resetSwap[swapIndex];
				if (resetSwapCount) {
					// The configured count is rounded to a whole number of swaps, so 2.5 becomes
					// 3.
					int startSwaps = Math.round(currentLevel.swapCount[swapIndex]);
					// deal with player-specific swap bonuses
					if (swap == SwapType.NORMAL) {
						startSwaps += GameSystems.player.getPendingBonusSwaps();
						if (GigawattUpgrade.BONUS_START_SWAPS.getLevel() > 0) {
							int numBonusStartSwaps = Welder.gigawattMgr.getNumBonusStartSwaps();
							startSwaps += numBonusStartSwaps;
						}
					}
					GameSystems.player.setSwapAmount(swap, startSwaps);
				}
			}
		}
	}
	
	public void advanceTo(int levelNumber) {
		// The finished level's quota is reported to the player before currentLevel is replaced, so
		// a level must already be loaded.
		int levelQuota = getLevelQuota();
		GameSystems.player.onLevelComplete(levelQuota);
		startLevel(levelNumber);
	}
	
	public void advance() {
		int nextLevelNumber = currentLevel.number + 1;
		advanceTo(nextLevelNumber);
	}
	
	// public accessor methods
	public int getLevelNumber() { return (currentLevel == null) ? 0 : currentLevel.number; }
	public int getNumBlanks() { assert currentLevel != null; return currentLevel.numBlanks; }
	public int getTileInterval(TileType type) { assert currentLevel != null; return currentLevel.getInterval(type); }
	public int getStageQuota() { return stageWordQuota; }
	public int getLevelQuota() { return currentLevel.quota; }
	
	public int getStageNumber() { return (currentLevel == null) ? 0 : calcStageNumber(currentLevel.number); }
	
	/**
	 * Counts reset levels from 1 through the current one: with resets at levels 1 and 5, level 6
	 * is in stage 2.
	 */
	private int calcStageNumber(int currentLevelNum) {
		int stageNumber = 0;
		for (int levelNum = 1; levelNum <= currentLevelNum; levelNum++) {
			GameLevel level = getLevel(levelNum);
			if (level.resetBoard) {
				stageNumber++;
			}
		}
		
		return stageNumber;
	}
	
	public int getGigawattInterval() { return currentLevel.gigawattInterval; }
	public int getNumGigawattTiles() { return currentLevel.numGigawatts; }
	
	@Override
	public void saveData(ObjectOutputStream saveFile) throws IOException {
		int levelNum = currentLevel.getLevelNumber();
		// Written in the same order that loadData reads them.
		saveFile.writeInt(levelNum);
		saveFile.writeInt(stageWordQuota);
	}
	
	@Override
	public void loadData(ObjectInputStream saveFile) throws IOException, ClassNotFoundException {
		int gotoLevelNum = saveFile.readInt();
		// When the resumed level resets the board, loadLevel recalculates and overwrites this
		// saved quota.
		stageWordQuota = saveFile.readInt();
		resumeLevel(gotoLevelNum);
	}
	
	public boolean isEndOfStage() {
		int nextLevelNum = currentLevel.number + 1;
		GameLevel nextLevel = getLevel(nextLevelNum);
		// The last level has no next level, so it never counts as the end of a stage.
		return (nextLevel == null) ? false : nextLevel.resetBoard;
	}
	
	public int getNumLevelsRemaining() {
		int numStages = getNumStages();
		int numStagesCompleted = getStageNumber() - 1;
		// This includes the current stage: with 10 stages, a player on stage 3 has 8 remaining.
		return numStages - numStagesCompleted;
	}
	
	public int getSwapAllotment(SwapType swap) {
		return currentLevel.getSwapAllotment(swap);
	}
	
	public int getDebutLevelForTileType(TileType tileType) {
		for (int levelNum = 1; levelNum <= getNumLevels(); levelNum++) {
			GameLevel level = getLevel(levelNum);
			if (level.getInterval(tileType) > 0) {
				// If tiles of this type first get an interval at level 6 in normal mode, this
				// returns 5. If no level uses the type, the method returns 0.
				if ((GameSystems.gametype == GameType.NORMAL) && (levelNum % 2 == 0)) {
					// even levels in normal mode are not playable
					return levelNum - 1;
				} else {
					// arcade mode = play every level
					// normal mode = play only odd levels
					return levelNum;
				}
			}
		}
		
		return 0;
	}

	public static int stageToLevelNumber(int stageNum) {
		int levelNum;
		if (GameSystems.gametype == GameType.NORMAL) {
			// In normal mode only odd levels are played, so stage 3 maps to level 5. Other modes
			// use the stage number as the level number.
			levelNum = (stageNum - 1) * 2 + 1;
		} else {
			levelNum = stageNum;
		}
		
		return levelNum;
	}
}
