package com.zalsano.welder;

import static com.zalsano.welder.PlayHelper.*;
import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.math.MathUtils;

/** J4 normal game from home, J6 sandbox from the bonus page. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	@Before
	public void seed() {
		MathUtils.random = new Random(7);
	}

	@Test
	public void playStartsNormalGameAtLevelOneWithTutorial() {
		GameDriver game = GameDriver.startAtHome();
		start(game, "play");
		assertEquals(GameType.NORMAL, GameSystems.gametype);
		assertEquals(1, GameSystems.levelMgr.getLevelNumber());
		assertNotNull(game.find("tut-skip"));
		assertEquals(0, GameSystems.player.getScore());
		assertTrue(GameSystems.player.getSwapsRemaining(SwapType.NORMAL) > 0);
		toBoard(game);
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
		game.back();
		game.waitFor(game::atHome, 10);

		start(game, "play");
		toBoard(game);
		game.back();
		game.waitFor(game::atHome, 20);
		game.tap("bonus");
		game.run(1);
		start(game, "sandbox");
		assertEquals(GameType.SANDBOX, GameSystems.gametype);
		toBoard(game);
		for (SwapType t : SwapType.staticValues) GameSystems.player.setSwapAmount(t, 0);
		letters(56, "qvqvqvqv");
		swap(game, 56, 57);
		assertEquals("vqqvqvqv", row(56));
		assertEquals(0, GameSystems.player.getTotalSwapsRemaining());
		game.run(3);
		assertNull(game.find("play-again"));
		assertTrue(GameSystems.gameStateMgr.isGameReady());
	}
}
