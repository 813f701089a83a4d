package com.zalsano.welder;

import java.util.List;
import java.util.Random;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zalsano.welder.popup.Popup;
import com.zalsano.welder.screen.Panel;

/** Shared moves: start a normal game, weld a known word by touch, close popups and panels. */
final class Play {
	/** Top row "wodr" over a filler that forms no word: swapping tiles 2 and 3 spells "word". */
	static final String WORD_BOARD = "wodr" + "q".repeat(60);

	static void seed() {
		MathUtils.random = new Random(7);
	}

	static void startNormal(GameDriver g) {
		seed();
		g.tap("play");
		g.waitFor(() -> g.inGame() && Welder.windowMgr.getNumPanels() > 0, 30);
		g.run(1);
		closeAll(g, true);
	}

	/** Taps ok / tut-skip / cancel on the topmost window until none (or, without panels, no popup) is left. */
	static void closeAll(GameDriver g, boolean panels) {
		for (int i = 0; i < 12; i++) {
			List<Actor> w = Welder.windowMgr.getActors();
			Actor top = w.isEmpty() ? null : w.get(w.size() - 1);
			if (top == null || !(top instanceof Popup || panels && top instanceof Panel)) return;
			if (top instanceof Panel && ((Panel) top).removing) {
				g.run(0.5f);
				continue;
			}
			Actor b = null;
			for (String n : new String[] { "ok", "tut-skip", "cancel" })
				if (b == null) b = ((Group) top).findActor(n);
			g.tap(b);
			g.run(0.6f);
		}
	}

	static void setWordBoard() {
		for (int i = 0; i < 64; i++) {
			GameTile t = GameSystems.board.getTile(i);
			if (t != null) {
				t.setType(TileType.NORMAL);
				t.discharge();
			}
		}
		GameSystems.board.setBoard(WORD_BOARD);
	}

	static void weldWord(GameDriver g) {
		setWordBoard();
		swap(g, 2, 3);
	}

	/** Taps two tiles, waits for the turn (welds, cascades) to finish and closes the popups it raised. */
	static void swap(GameDriver g, int a, int b) {
		turn(g, a, b);
		closeAll(g, false);
	}

	static void turn(GameDriver g, int a, int b) {
		g.tap(GameSystems.board.getTile(a));
		g.tap(GameSystems.board.getTile(b));
		settle(g);
	}

	/** Waits for the board to come to rest (and the turn's popups to show). */
	static void settle(GameDriver g) {
		g.waitFor(() -> !GameSystems.board.isBusy() && !GameSystems.board.busy(), 30);
		g.run(0.5f);
	}

	static String letters() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 64; i++) {
			GameTile t = GameSystems.board.getTile(i);
			sb.append(t == null ? '_' : t.getLetterValue());
		}
		return sb.toString();
	}

	static Actor topPopup() {
		return Welder.windowMgr.getTopmostPopup();
	}

	static Panel topPanel() {
		return Welder.windowMgr.getTopmostPanel();
	}

	static int gigawatts() {
		return Welder.gigawattMgr.getNumGigawatts();
	}
}
