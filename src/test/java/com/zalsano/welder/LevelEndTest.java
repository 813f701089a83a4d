/*
 * Plays seeded normal and sandbox games and checks level and stage numbers, panels, score and
 * stats as quotas are met or swaps run out. Level and stage state is read from
 * GameSystems.levelMgr and word counts from GameSystems.player. needOneMoreWord raises the word
 * count directly, so a single welded word ends the current level without playing every word.
 * Play's helpers do the swaps and close panels between levels.
 */
package com.zalsano.welder;

import static com.zalsano.welder.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalsano.welder.popup.AlertPopupUnlockBroken;
import com.zalsano.welder.screen.PageManager;
import com.zalsano.welder.screen.PanelGameOver;
import com.zalsano.welder.screen.PanelLevelEnd;
import com.zalsano.welder.screen.ScreenMainMenu;

/** Progress through levels and stages, finishing a game, and the rules of level and game end. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
	private static int level() {
		return GameSystems.levelMgr.getLevelNumber();
	}

	/** Counts words so that the next welded word meets the current level's quota. */
	private static void needOneMoreWord() {
		// The loop stops one below the quota, so the next weld meets it: with a quota of 3 and no
		// words, two words are added and the weld makes the third. If the count already reaches
		// quota minus one, nothing is added.
		while (GameSystems.player.numWordsThisLevel() < GameSystems.levelMgr.getLevelQuota() - 1)
			GameSystems.player.increaseWordCount();
	}

	@Test
	public void meetingQuotaAdvancesLevelThenEndsStage() {
		GameDriver game = start(GameDriver.startAtHome());
		// Each pass asserts level 1 before welding, so the loop proves that the third word is the
		// one that moves the game to level 2.
		while (GameSystems.player.getTotalWordsWelded() < 3) { // level 1 quota: 3 words
			assertEquals(1, level());
			weldWord(game);
		}
		assertEquals(2, level());
		assertEquals(1, GameSystems.levelMgr.getStageNumber());
		// Moving from level 1 to 2 stays inside stage 1 and shows no panel; only the stage end
		// further down brings up PanelLevelEnd.
		assertNull(topPanel());

		needOneMoreWord();
		// The swap is made by hand, not through weldWord, so that the score can be read as soon as
		// the level-end panel appears and before the bonus is added.
		board("wodrzzzz");
		swap(game, 7, 2, 7, 3);
		game.waitFor(() -> topPanel() instanceof PanelLevelEnd, 30);
		int score = GameSystems.player.getScore();
		game.run(2);
		assertTrue(GameSystems.player.getScore() > score); // end-of-level bonus for swaps left
		// ready closes the level-end panel and any start panels, so the assertions after it see
		// level 3 in stage 2 with the stage word count reset.
		ready(game);
		assertEquals(3, level());
		assertEquals(2, GameSystems.levelMgr.getStageNumber());
		assertEquals(0, GameSystems.player.numWordsThisStage());
		assertTrue(GameSystems.gameStateMgr.isGameReady());

		float best = Welder.stats.getFloat(Stat.bestSPWPerLevel);
		assertTrue(best > 0);
		Welder.stats.resetLevelStats();
		// Recomputing right after the level stats are reset stands for a level with no words;
		// bestSPWPerLevel must keep its earlier value.
		Welder.stats.calcEndOfLevelStats(); // a level with no words keeps the best
		assertEquals(best, Welder.stats.getFloat(Stat.bestSPWPerLevel), 0);
	}

	@Test
	public void lastSwapWithoutQuotaEndsGameThenPlayAgain() {
		GameDriver game = start(GameDriver.startAtHome());
		// One normal swap is left. The weld spends it, and a single word does not meet the level 1
		// quota, so the game ends.
		GameSystems.player.setSwapAmount(SwapType.NORMAL, 1);
		weldWord(game);
		game.run(3);
		assertTrue(topPanel() instanceof PanelGameOver);
		int score = GameSystems.player.getScore();
		assertTrue(score > 0);
		// This is the first game played, so its score must also be the highest score on record.
		assertEquals(score, Welder.stats.getHighestScore());
		assertFalse(GameSaveManager.isSavedGameAvailable());

		game.tap("play-again"); // restart
		ready(game);
		assertEquals(1, level());
		assertEquals(0, GameSystems.player.getScore());
		// A restarted game begins with 20 swaps in total.
		assertEquals(20, GameSystems.player.getTotalSwapsRemaining());
		assertTrue(GameSystems.gameStateMgr.isGameReady());
	}

	@Test
	public void finishingLastLevelWinsGame() {
		GameDriver game = start(GameDriver.startAtHome());
		GameSystems.levelMgr.advanceTo(GameSystems.gametype.rules.numLevels);
		needOneMoreWord();
		weldWord(game);
		// Eight seconds of game time give the level-end and game-over panels time to appear in
		// turn.
		game.run(8);
		assertTrue(topPanel() instanceof PanelGameOver);
		assertEquals(1, Welder.stats.getInteger(Stat.numGamesCompletedCum));
		assertEquals(GameSystems.player.getScore(), Welder.stats.getHighestScore());
	}

	/** Reaching stage 5 of a normal game unlocks Broken Challenge and says so. */
	@Test
	public void reachingStageFiveUnlocksBrokenChallenge() {
		GameDriver game = start(GameDriver.startAtHome());
		// Levels come two to a stage here, with level 3 in stage 2, so level 7 lies in stage 4 and
		// finishing level 8 enters stage 5.
		GameSystems.levelMgr.advanceTo(7); // stage 4
		ready(game);
		needOneMoreWord();
		weldWord(game);
		assertEquals(8, level());
		assertFalse(Welder.stats.isGameModeUnlocked(GameType.BROKEN));
		needOneMoreWord();
		board("wodrzzzz");
		swap(game, 7, 2, 7, 3);
		game.waitFor(() -> topPanel() instanceof PanelLevelEnd, 30);
		game.run(2);
		// The unlock popup is expected only after the level-end panel is dismissed with ok.
		game.tap("ok");
		game.waitFor(() -> Welder.windowMgr.getActors().stream().anyMatch(w -> w instanceof AlertPopupUnlockBroken), 30);
		assertEquals(5, GameSystems.levelMgr.getStageNumber());
		assertTrue(Welder.stats.isGameModeUnlocked(GameType.BROKEN));
	}

	@Test
	public void quotaMetWithLastSwapAdvancesInsteadOfLosing() {
		GameDriver game = start(GameDriver.startAtHome());
		needOneMoreWord();
		// The quota is checked before the out-of-swaps rule, so spending the last swap on the
		// quota word still advances to level 2.
		GameSystems.player.setSwapAmount(SwapType.NORMAL, 1);
		weldWord(game);
		game.run(3);
		assertEquals(2, level());
		assertNull(topPanel());
	}

	@Test
	public void sandboxIsNeverLostAndRepeatsItsLastLevel() {
		GameDriver game = GameDriver.startAtHome();
		Welder.stats.unlockGameMode(GameType.SANDBOX);
		// Seeding before the sandbox opens makes its board the same on every run.
		seed();
		game.tap("bonus");
		PageManager pages = ((ScreenMainMenu) game.screen()).getPageManager();
		// The wait covers the page transition as well as the sandbox button being found.
		game.waitFor(() -> !pages.isBusy() && game.find("sandbox") != null, 10);
		game.run(0.5f);
		open(game, "sandbox");
		ready(game);
		// With every swap type set to 0, sandbox must still let the game go on without a game-over
		// panel.
		for (SwapType t : SwapType.staticValues)
			GameSystems.player.setSwapAmount(t, 0);
		weldWord(game);
		game.run(3);
		assertNull(topPanel());

		int last = GameSystems.gametype.rules.numLevels;
		// Finishing the last level in sandbox loops back to that same level instead of ending the
		// game.
		GameSystems.levelMgr.advanceTo(last);
		needOneMoreWord();
		weldWord(game);
		game.run(3);
		ready(game);
		assertNull(topPanel());
		assertEquals(last, level());
	}
}
