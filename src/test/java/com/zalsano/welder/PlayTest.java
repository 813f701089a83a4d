/*
 * Starts a normal game from home and a sandbox game from the bonus page, checking the game type,
 * the first level, the tutorial and the swaps. Sandbox answers with a popup and stays on the menu
 * until a normal game has been started.
 */
package com.zalsano.welder;

import static com.zalsano.welder.Play.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A normal game from home, sandbox from the bonus page. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	@Test
	public void playStartsNormalGameAtLevelOneWithTutorial() {
		GameDriver game = GameDriver.startAtHome();
		seed();
		open(game, "play");
		assertEquals(GameType.NORMAL, GameSystems.gametype);
		assertEquals(1, GameSystems.levelMgr.getLevelNumber());
		// The tutorial's skip button is present right after opening and before ready closes it.
		assertNotNull(game.find("tut-skip"));
		assertEquals(0, GameSystems.player.getScore());
		assertTrue(GameSystems.player.getSwapsRemaining(SwapType.NORMAL) > 0);
		ready(game);
		assertEquals(0, GameSystems.board.getNumGaps());
	}

	@Test
	public void sandboxLockedUntilNormalGameThenUnlimitedSwaps() {
		GameDriver game = GameDriver.startAtHome();
		game.tap("bonus");
		game.run(1);
		game.tap("sandbox");
		assertTrue(Welder.popupMgr.hasChildren());
		assertFalse(game.inGame());
		game.back();
		// The first Back closes the locked popup and the second leaves the bonus page.
		game.back();
		game.waitFor(game::atHome, 10);

		// Starting a normal game unlocks sandbox, so the same button now opens a game.
		start(game);
		game.back();
		game.waitFor(game::atHome, 20);
		game.tap("bonus");
		game.run(1);
		open(game, "sandbox");
		assertEquals(GameType.SANDBOX, GameSystems.gametype);
		ready(game);
		for (SwapType t : SwapType.staticValues) GameSystems.player.setSwapAmount(t, 0);
		// "qv" letters form no word, so the swap only exchanges the first two tiles, and with
		// every swap count at 0 sandbox still allows it and shows no play-again button.
		row(7, "qvqvqvqv");
		swap(game, 7, 0, 7, 1);
		settle(game);
		assertEquals("vqqvqvqv", row(7));
		assertEquals(0, GameSystems.player.getTotalSwapsRemaining());
		game.run(3);
		assertNull(game.find("play-again"));
		assertTrue(GameSystems.gameStateMgr.isGameReady());
	}
}
