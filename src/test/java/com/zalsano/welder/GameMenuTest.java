/*
 * Plays new normal games through the in-game menu: resuming, going home, restarting with and
 * without a confirm, and the tutorial panel, whose suppress check box decides whether it comes
 * back after a restart. Each test drives the game from the home page through GameDriver. After
 * each tap it checks the top panel, the top popup and the game state.
 */
package com.zalsano.welder;

import static com.zalsano.welder.Play.*;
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

/** The in-game menu, restarts, the tutorial and hint popups. */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {
	/**
	 * The second of frames lets the menu panel arrive before callers tap its buttons.
	 */
	private static void openMenu(GameDriver game) {
		game.tap("gamemenu");
		game.run(1);
		assertTrue(topPanel() instanceof PanelGameMenu);
	}

	@Test
	public void menuResumesPlayAndGoesHome() {
		GameDriver game = start(GameDriver.startAtHome());
		weldWord(game);
		openMenu(game);
		game.tap("play");
		game.run(0.5f);
		assertNull(topPanel());
		assertTrue(GameSystems.gameStateMgr.isGameReady());

		openMenu(game);
		game.tap("home");
		game.waitFor(game::atHome, 20);
		// Going home after a word was welded leaves a saved game behind.
		assertTrue(GameSaveManager.isSavedGameAvailable());
	}

	@Test
	public void restartStartsOverOrReplaysLastStage() {
		GameDriver game = start(GameDriver.startAtHome());
		weldWord(game);
		openMenu(game);
		game.tap("restart");
		assertTrue(topPopup() instanceof ConfirmPopupGeneric); // a saved game would be lost
		game.tap("ok");
		ready(game);
		assertEquals(0, GameSystems.player.getScore());
		assertEquals(0, GameSystems.player.getTotalWordsWelded());
		assertEquals(1, GameSystems.levelMgr.getLevelNumber());

		// From level 3 the restart leads to AlertPopupRestart. Its restart-level choice brings
		// back level 3 with a zero score, while restart-game goes back to level 1.
		GameSystems.levelMgr.advanceTo(3); // stage 2
		ready(game);
		weldWord(game);
		openMenu(game);
		game.tap("restart");
		game.tap("ok");
		assertTrue(topPopup() instanceof AlertPopupRestart);
		game.tap("restart-level");
		ready(game);
		assertEquals(3, GameSystems.levelMgr.getLevelNumber());
		assertEquals(0, GameSystems.player.getScore());

		openMenu(game);
		game.tap("restart"); // nothing saved since the restart: no confirmation
		game.tap("restart-game");
		ready(game);
		assertEquals(1, GameSystems.levelMgr.getLevelNumber());
		assertTrue(GameSystems.gameStateMgr.isGameReady());
	}

	/**
	 * Restarts through the menu, tapping ok on a confirm only if one was raised. It then taps ok
	 * on the level-start popup, so callers can check whether the tutorial panel follows.
	 */
	private static void restart(GameDriver game) {
		openMenu(game);
		game.tap("restart");
		if (topPopup() != null) game.tap("ok");
		game.run(1);
		game.tap("ok"); // level start; the tutorial, if any, comes next
		game.run(0.5f);
	}

	@Test
	public void tutorialPagesAndDontShowChoicesLast() {
		// Not passed through start, so the tutorial panel still opens when play is chosen here.
		GameDriver game = GameDriver.startAtHome();
		open(game, "play");
		game.tap("ok");
		game.run(0.5f);
		assertTrue(topPanel() instanceof PanelTutorial);
		game.tap("suppressCheckBox"); // was checked: show it again next game
		// Four tut-next taps reach the last page, where tut-play takes the place of tut-next.
		for (int i = 0; i < 4; i++)
			game.tap("tut-next");
		assertNotNull(game.find("tut-play"));
		assertNull(game.find("tut-next"));
		game.tap("tut-play");
		game.run(0.5f);
		assertNull(topPanel());

		assertTrue(weldWord(game) instanceof AlertPopupGeneric); // the first word brings a one-off hint

		// The box was unchecked above, so the tutorial comes back after this restart. Checking it
		// again and skipping then gives a first word with no hint popup.
		restart(game);
		assertTrue(topPanel() instanceof PanelTutorial);
		game.tap("suppressCheckBox");
		game.tap("tut-skip");
		assertNull(weldWord(game));

		// The box was checked before the skip, so no tutorial panel follows this restart.
		restart(game);
		assertNull(topPanel());
		openMenu(game);
		game.tap("tutorial"); // the menu still opens it
		game.run(1);
		assertTrue(topPanel() instanceof PanelTutorial);
	}
}
