package com.zalsano.welder;

import static com.zalsano.welder.Play.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Interrupting and coming back, continuing or starting over, saving and resuming, and the save rules. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	private static boolean saved(GameDriver g) {
		return new File(g.activity.getFilesDir(), "normal.wsg").exists();
	}

	/** Board letters, types and charges, level, score, swaps, undos, gigawatts and word tube. */
	private static String state() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < GameSystems.board.getNumTiles(); i++) {
			GameTile t = GameSystems.board.getTile(i);
			s.append(t == null ? "_" : t.getLetterValue() + "" + t.getType().ordinal() + (t.isGigawatt() ? "*" : ""));
		}
		Player p = GameSystems.player;
		s.append(" L").append(GameSystems.levelMgr.getLevelNumber()).append(" Q").append(GameSystems.levelMgr.getStageQuota())
				.append(" S").append(p.getScore()).append(" U").append(p.hasUndoAvailable()).append(" N").append(p.numWordsThisLevel());
		for (SwapType t : SwapType.staticValues) s.append(" ").append(p.getSwapsRemaining(t));
		return s.append(" W").append(gigawatts()).append(tube(true)).toString();
	}

	/** Leaves the game with Back and taps "play" at home, where a save offers continue or new game. */
	private static void replay(GameDriver game) {
		game.back();
		game.waitFor(game::atHome, 20);
		open(game, "play");
	}

	/** Save and "continue": a turn saves normal.wsg; continuing restores exactly what was saved, or starts anew from a broken save. */
	@Test
	public void turnIsSavedAndContinueRestoresIt() throws Exception {
		GameDriver game = start(GameDriver.startAtHome());
		row(7, "wodrqxzq");
		swap(game, 7, 2, 7, 3);
		ready(game);
		assertTrue(saved(game));
		String before = state();
		assertTrue(before, before.contains(" word=") && GameSystems.player.getScore() > 0);

		replay(game);
		game.tap("continue");
		ready(game);
		assertEquals(before, state());

		// A save that can't be read is dropped and a new game starts instead.
		game.back();
		game.waitFor(game::atHome, 20);
		File file = new File(game.activity.getFilesDir(), "normal.wsg");
		byte[] bytes = Files.readAllBytes(file.toPath());
		Files.write(file.toPath(), Arrays.copyOf(bytes, bytes.length / 2));
		open(game, "play");
		game.tap("continue");
		ready(game);
		assertFalse(saved(game));
		assertEquals(0, GameSystems.player.getScore());
		assertEquals("[]", tube(true).toString());
	}

	/** "newgame": with a save present, a new game starts fresh at level 1. */
	@Test
	public void newGameStartsOverDespiteSave() {
		GameDriver game = start(GameDriver.startAtHome());
		row(7, "wodrqxzq");
		swap(game, 7, 2, 7, 3);
		ready(game);
		String board = state().substring(0, 100);
		replay(game);
		game.tap("newgame");
		ready(game);
		assertEquals(1, GameSystems.levelMgr.getLevelNumber());
		assertEquals(0, GameSystems.player.getScore());
		assertEquals(0, GameSystems.player.getTotalWordsWelded());
		assertEquals("[]", tube(true).toString());
		assertNotEquals(board, state().substring(0, 100));
		assertFalse(saved(game));
	}

	/** Pause saves; on return the paused popup keeps sound off until OK; older input is dropped. */
	@Test
	public void pauseSavesAndResumeShowsPausedPopup() {
		GameDriver game = start(GameDriver.startAtHome());
		assertFalse(saved(game));
		game.controller.pause();
		assertTrue(saved(game));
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
		GameDriver game = start(GameDriver.startAtHome());
		for (int i = 0; i < 8 && GameSystems.levelMgr.getStageNumber() < 2; i++) {
			row(7, "wodrqxzq");
			swap(game, 7, 2, 7, 3);
			ready(game);
		}
		assertEquals(2, GameSystems.levelMgr.getStageNumber());
		game.tap("gamemenu");
		game.tap("restart");
		game.tap("ok");
		game.tap("restart-level");
		ready(game);
		assertEquals(3, GameSystems.levelMgr.getLevelNumber());
		row(7, "wodrqxzq");
		swap(game, 7, 2, 7, 3);
		ready(game);
		String before = state();
		replay(game);
		game.tap("continue");
		ready(game);
		assertEquals(before, state());
	}
}
