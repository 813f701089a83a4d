package com.zalsano.welder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalsano.welder.popup.AlertPopupGeneric;
import com.zalsano.welder.popup.AlertPopupRestart;
import com.zalsano.welder.popup.ConfirmPopupGeneric;
import com.zalsano.welder.screen.PanelGameMenu;
import com.zalsano.welder.screen.PanelTutorial;

/** J20-J22: the in-game menu, restarts, the tutorial and hint popups. */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {
	private static void openMenu(GameDriver game) {
		game.tap("gamemenu");
		game.run(1);
		assertTrue(Play.topPanel() instanceof PanelGameMenu);
	}

	@Test
	public void menuResumesPlayAndGoesHome() {
		GameDriver game = GameDriver.startAtHome();
		Play.startNormal(game);
		Play.weldWord(game);
		openMenu(game);
		game.tap("play");
		game.run(0.5f);
		assertNull(Play.topPanel());
		assertTrue(GameSystems.gameStateMgr.isGameReady());

		openMenu(game);
		game.tap("home");
		game.waitFor(game::atHome, 20);
		assertTrue(GameSaveManager.isSavedGameAvailable());
	}

	@Test
	public void restartStartsOverOrReplaysLastStage() {
		GameDriver game = GameDriver.startAtHome();
		Play.startNormal(game);
		Play.weldWord(game);
		openMenu(game);
		game.tap("restart");
		assertTrue(Play.topPopup() instanceof ConfirmPopupGeneric); // a saved game would be lost
		game.tap("ok");
		Play.closeAll(game, true);
		assertEquals(0, GameSystems.player.getScore());
		assertEquals(0, GameSystems.player.getTotalWordsWelded());
		assertEquals(1, GameSystems.levelMgr.getLevelNumber());

		GameSystems.levelMgr.advanceTo(3); // stage 2
		Play.closeAll(game, true);
		Play.weldWord(game);
		openMenu(game);
		game.tap("restart");
		game.tap("ok");
		assertTrue(Play.topPopup() instanceof AlertPopupRestart);
		game.tap("restart-level");
		Play.closeAll(game, true);
		assertEquals(3, GameSystems.levelMgr.getLevelNumber());
		assertEquals(0, GameSystems.player.getScore());

		openMenu(game);
		game.tap("restart"); // nothing saved since the restart: no confirmation
		game.tap("restart-game");
		Play.closeAll(game, true);
		assertEquals(1, GameSystems.levelMgr.getLevelNumber());
		assertTrue(GameSystems.gameStateMgr.isGameReady());
	}

	private static void restart(GameDriver game) {
		openMenu(game);
		game.tap("restart");
		if (Play.topPopup() != null) game.tap("ok");
		game.run(1);
		game.tap("ok"); // level start; the tutorial, if any, comes next
		game.run(0.5f);
	}

	@Test
	public void tutorialPagesAndDontShowChoicesLast() {
		GameDriver game = GameDriver.startAtHome();
		game.tap("play");
		game.waitFor(() -> game.inGame() && Welder.windowMgr.getNumPanels() > 0, 30);
		game.run(1);
		game.tap("ok");
		game.run(0.5f);
		assertTrue(Play.topPanel() instanceof PanelTutorial);
		game.tap("suppressCheckBox"); // was checked: show it again next game
		for (int i = 0; i < 4; i++)
			game.tap("tut-next");
		assertNotNull(game.find("tut-play"));
		assertNull(game.find("tut-next"));
		game.tap("tut-play");
		game.run(0.5f);
		assertNull(Play.topPanel());

		Play.setWordBoard(); // the first word brings a one-off hint
		Play.turn(game, 2, 3);
		assertTrue(Play.topPopup() instanceof AlertPopupGeneric);
		Play.closeAll(game, false);

		restart(game);
		assertTrue(Play.topPanel() instanceof PanelTutorial);
		game.tap("suppressCheckBox");
		game.tap("tut-skip");
		Play.setWordBoard();
		Play.turn(game, 2, 3);
		assertNull(Play.topPopup());

		restart(game);
		assertNull(Play.topPanel());
		openMenu(game);
		game.tap("tutorial"); // the menu still opens it
		game.run(1);
		assertTrue(Play.topPanel() instanceof PanelTutorial);
	}
}
