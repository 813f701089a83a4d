package com.zalsano.welder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalsano.welder.screen.PageManager;
import com.zalsano.welder.screen.PanelGameOver;
import com.zalsano.welder.screen.PanelLevelEnd;
import com.zalsano.welder.screen.ScreenMainMenu;

/** J18, J19 and the rules of level and game end. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
	private static int level() {
		return GameSystems.levelMgr.getLevelNumber();
	}

	/** Counts words so that the next welded word meets the current level's quota. */
	private static void needOneMoreWord() {
		while (GameSystems.player.numWordsThisLevel() < GameSystems.levelMgr.getLevelQuota() - 1)
			GameSystems.player.increaseWordCount();
	}

	@Test
	public void meetingQuotaAdvancesLevelThenEndsStage() {
		GameDriver game = GameDriver.startAtHome();
		Play.startNormal(game);
		while (GameSystems.player.getTotalWordsWelded() < 3) { // level 1 quota: 3 words
			assertEquals(1, level());
			Play.weldWord(game);
		}
		assertEquals(2, level());
		assertEquals(1, GameSystems.levelMgr.getStageNumber());
		assertNull(Play.topPanel());

		needOneMoreWord();
		Play.setWordBoard();
		game.tap(GameSystems.board.getTile(2));
		game.tap(GameSystems.board.getTile(3));
		game.waitFor(() -> Play.topPanel() instanceof PanelLevelEnd, 30);
		int score = GameSystems.player.getScore();
		game.run(2);
		assertTrue(GameSystems.player.getScore() > score); // end-of-level bonus for swaps left
		Play.closeAll(game, true);
		assertEquals(3, level());
		assertEquals(2, GameSystems.levelMgr.getStageNumber());
		assertEquals(0, GameSystems.player.numWordsThisStage());
		assertTrue(GameSystems.gameStateMgr.isGameReady());
	}

	@Test
	public void lastSwapWithoutQuotaEndsGameThenPlayAgain() {
		GameDriver game = GameDriver.startAtHome();
		Play.startNormal(game);
		GameSystems.player.setSwapAmount(SwapType.NORMAL, 1);
		Play.weldWord(game);
		game.run(3);
		assertTrue(Play.topPanel() instanceof PanelGameOver);
		int score = GameSystems.player.getScore();
		assertTrue(score > 0);
		assertEquals(score, Welder.stats.getHighestScore());
		assertFalse(GameSaveManager.isSavedGameAvailable());

		game.tap("play-again"); // J20
		Play.closeAll(game, true);
		assertEquals(1, level());
		assertEquals(0, GameSystems.player.getScore());
		assertEquals(20, GameSystems.player.getTotalSwapsRemaining());
		assertTrue(GameSystems.gameStateMgr.isGameReady());
	}

	@Test
	public void finishingLastLevelWinsGame() {
		GameDriver game = GameDriver.startAtHome();
		Play.startNormal(game);
		GameSystems.levelMgr.advanceTo(GameSystems.gametype.rules.numLevels);
		needOneMoreWord();
		Play.weldWord(game);
		game.run(8);
		assertTrue(Play.topPanel() instanceof PanelGameOver);
		assertEquals(1, Welder.stats.getInteger(Stat.numGamesCompletedCum));
		assertEquals(GameSystems.player.getScore(), Welder.stats.getHighestScore());
	}

	@Test
	public void quotaMetWithLastSwapAdvancesInsteadOfLosing() {
		GameDriver game = GameDriver.startAtHome();
		Play.startNormal(game);
		needOneMoreWord();
		GameSystems.player.setSwapAmount(SwapType.NORMAL, 1);
		Play.weldWord(game);
		game.run(3);
		assertEquals(2, level());
		assertNull(Play.topPanel());
	}

	@Test
	public void sandboxIsNeverLostAndRepeatsItsLastLevel() {
		GameDriver game = GameDriver.startAtHome();
		Welder.stats.unlockGameMode(GameType.SANDBOX);
		Play.seed();
		game.tap("bonus");
		PageManager pages = ((ScreenMainMenu) game.screen()).getPageManager();
		game.waitFor(() -> !pages.isBusy() && game.find("sandbox") != null, 10);
		game.run(0.5f);
		game.tap("sandbox");
		game.waitFor(() -> game.inGame() && Welder.popupMgr.hasChildren(), 30);
		Play.closeAll(game, true);
		for (SwapType t : SwapType.staticValues)
			GameSystems.player.setSwapAmount(t, 0);
		Play.weldWord(game);
		game.run(3);
		assertNull(Play.topPanel());

		int last = GameSystems.gametype.rules.numLevels;
		GameSystems.levelMgr.advanceTo(last);
		needOneMoreWord();
		Play.weldWord(game);
		game.run(3);
		Play.closeAll(game, true);
		assertNull(Play.topPanel());
		assertEquals(last, level());
	}
}
