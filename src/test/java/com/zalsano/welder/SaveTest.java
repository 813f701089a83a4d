package com.zalsano.welder;

import static com.zalsano.welder.PlayHelper.*;
import static org.junit.Assert.*;

import java.util.Random;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** J3, J5, J7 and the save rules. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	@Before
	public void seed() {
		MathUtils.random = new Random(7);
	}

	/** J7 and J5 "continue": a turn saves normal.wsg; continuing restores exactly what was saved. */
	@Test
	public void turnIsSavedAndContinueRestoresIt() {
		GameDriver game = GameDriver.startAtHome();
		start(game, "play");
		toBoard(game);
		letters(56, "wodrqxzq");
		swap(game, 58, 59);
		toBoard(game);
		assertTrue(save(game, "normal").exists());
		String before = state();
		assertTrue(before, before.contains(" word:") && GameSystems.player.getScore() > 0);

		game.back();
		game.waitFor(game::atHome, 20);
		start(game, "play");
		game.tap("continue");
		toBoard(game);
		assertEquals(before, state());
	}

	/** J5 "newgame": with a save present, a new game starts fresh at level 1. */
	@Test
	public void newGameStartsOverDespiteSave() {
		GameDriver game = GameDriver.startAtHome();
		start(game, "play");
		toBoard(game);
		letters(56, "wodrqxzq");
		swap(game, 58, 59);
		toBoard(game);
		String board = state().substring(0, 100);
		game.back();
		game.waitFor(game::atHome, 20);
		start(game, "play");
		game.tap("newgame");
		toBoard(game);
		assertEquals(1, GameSystems.levelMgr.getLevelNumber());
		assertEquals(0, GameSystems.player.getScore());
		assertEquals(0, GameSystems.player.getTotalWordsWelded());
		assertEquals("", tube(GameSystems.wordTube));
		assertNotEquals(board, state().substring(0, 100));
		assertFalse(save(game, "normal").exists());
	}

	/** J3: pause saves; on return the paused popup keeps sound off until OK; older input is dropped. */
	@Test
	public void pauseSavesAndResumeShowsPausedPopup() {
		GameDriver game = GameDriver.startAtHome();
		start(game, "play");
		toBoard(game);
		assertFalse(save(game, "normal").exists());
		game.controller.pause();
		assertTrue(save(game, "normal").exists());
		long stale = SystemClock.uptimeMillis();
		game.run(1);
		game.controller.resume();
		game.run(1);
		assertTrue(Welder.popupMgr.hasChildren());
		assertTrue(Welder.soundMgr.isMuted());

		Actor ok = game.find("ok");
		Vector2 p = GameDriver.toStage(ok, ok.width / 2, ok.height / 2);
		int[] s = game.toScreen(p.x, p.y);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(stale, stale, action, s[0], s[1], 0);
			game.gameView().dispatchTouchEvent(e);
			e.recycle();
		}
		game.run(1);
		assertTrue(Welder.popupMgr.hasChildren());

		game.tap(ok);
		game.run(1);
		assertFalse(Welder.popupMgr.hasChildren());
		assertFalse(Welder.soundMgr.isMuted());
	}

	/** A stage-2 game restarted at its level keeps its word tube stage marker through save and continue. */
	@Test
	public void restartedLevelComesBackExactly() {
		GameDriver game = GameDriver.startAtHome();
		start(game, "play");
		toBoard(game);
		for (int i = 0; i < 8 && GameSystems.levelMgr.getStageNumber() < 2; i++) {
			letters(56, "wodrqxzq");
			swap(game, 58, 59);
			toBoard(game);
		}
		assertEquals(2, GameSystems.levelMgr.getStageNumber());
		game.tap("gamemenu");
		game.tap("restart");
		game.tap("ok");
		game.tap("restart-level");
		toBoard(game);
		assertEquals(3, GameSystems.levelMgr.getLevelNumber());
		letters(56, "wodrqxzq");
		swap(game, 58, 59);
		toBoard(game);
		String before = state();
		game.back();
		game.waitFor(game::atHome, 20);
		start(game, "play");
		game.tap("continue");
		toBoard(game);
		assertEquals(before, state());
	}
}
