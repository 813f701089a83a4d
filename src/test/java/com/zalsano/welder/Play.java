package com.zalsano.welder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zalsano.welder.popup.Popup;
import com.zalsano.welder.screen.Panel;
import com.zalsano.welder.screen.PanelGameOver;
import com.zalsano.welder.ui.WordItem;

/** The game tests' moves: start a game, swap by touch, let turns end, set and read letters, find windows. */
final class Play {
	static void seed() {
		MathUtils.random = new Random(7);
	}

	/** Taps a button that opens the game screen and waits for its first panel or popup. */
	static void open(GameDriver g, String button) {
		g.tap(button);
		g.waitFor(() -> g.inGame() && !Welder.windowMgr.getActors().isEmpty(), 30);
		g.run(2);
	}

	/** From home: a seeded normal game, on a board that takes moves. */
	static GameDriver start(GameDriver g) {
		seed();
		open(g, "play");
		ready(g);
		return g;
	}

	/** The board takes moves: the game is ready, no panel or popup shows and no tile moves. */
	static boolean ready() {
		return GameSystems.gameStateMgr != null && GameSystems.gameStateMgr.isGameReady() && !Welder.panelMgr.hasChildren()
				&& !Welder.popupMgr.hasChildren() && !GameSystems.board.busy() && !GameSystems.board.isBusy();
	}

	/** Closes panels (level start, tutorial, level end) and popups until the board takes moves. */
	static void ready(GameDriver g) {
		g.waitFor(() -> {
			close(g, true);
			return ready();
		}, 30);
	}

	/** Taps ok / tut-skip / cancel on the topmost window, once it is in place, until none (or, without panels, no popup) is left. */
	static void close(GameDriver g, boolean panels) {
		for (int i = 0; i < 12; i++) {
			List<Actor> w = Welder.windowMgr.getActors();
			Actor top = w.isEmpty() ? null : w.get(w.size() - 1);
			if (top == null || !(top instanceof Popup || panels && top instanceof Panel)) return;
			if (top instanceof Panel && (((Panel) top).removing || Math.abs(top.y) > 1)) { // ok on a sliding panel skips its focus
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

	/** Taps two tiles as a new touch. */
	static void swap(GameDriver g, int r1, int c1, int r2, int c2) {
		newTouch();
		g.tap(tile(r1, c1));
		g.tap(tile(r2, c2));
	}

	/** Waits for the board to come to rest and closes the turn's popups (a panel stays); gives the topmost of them. */
	static Actor settle(GameDriver g) {
		g.waitFor(() -> !GameSystems.board.isBusy() && !GameSystems.board.busy(), 30);
		g.run(0.5f);
		Actor top = topPopup();
		close(g, false);
		return top;
	}

	/** Welds "word" on the bottom row (these columns charged) of a board with no other word; gives the turn's popup. */
	static Actor weldWord(GameDriver g, int... charged) {
		board("wodrzzzz");
		for (int c : charged) tile(7, c).charge();
		swap(g, 7, 2, 7, 3);
		return settle(g);
	}

	/** HUD undo, confirmed. */
	static void undo(GameDriver g) {
		g.tap("undo");
		g.tap("ok");
		settle(g);
	}

	/** Double-taps a blank tile and picks "a" on the keyboard that slides up. */
	static void stampA(GameDriver g, GameTile blank) {
		newTouch();
		g.tap(blank);
		g.tap(blank);
		g.run(1);
		GameKeyboard k = GameSystems.keyboard;
		g.tapAt(k.x + 60, k.y + k.image.height - 140);
		g.run(1);
	}

	/** Two taps on one tile within 0.5 s of real time make a double tap: the next tap starts anew. */
	private static void newTouch() {
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Plays a normal game with one swap left that welds "word", up to the game-over panel; returns the score. */
	static int loseGame(GameDriver g) {
		start(g);
		for (SwapType t : SwapType.staticValues) GameSystems.player.setSwapAmount(t, t == SwapType.NORMAL ? 1 : 0);
		weldWord(g);
		g.waitFor(() -> topPanel() instanceof PanelGameOver, 10);
		g.run(1);
		close(g, false);
		return GameSystems.player.getScore();
	}

	static void homeFromGame(GameDriver g) {
		g.tap("gamemenu");
		g.tap("home");
		g.waitFor(g::atHome, 20);
	}

	/** Row 0 is the top row. */
	static GameTile tile(int row, int col) {
		return GameSystems.board.getTile(GameSystems.board.calcTileIndex(row, col));
	}

	/** Gives an uncharged tile a letter (' ': none) and a type. */
	static void set(GameTile t, char c, TileType type) {
		t.setType(type);
		t.discharge();
		t.setLetter(c == ' ' ? Language.SPACE_CHARACTER : Welder.language.alphabet.findLetter(c));
	}

	/** Puts the letters on a row from column 0, as normal tiles. */
	static void row(int r, String letters) {
		for (int c = 0; c < letters.length(); c++) set(tile(r, c), letters.charAt(c), TileType.NORMAL);
	}

	/** Every tile a plain 'z' (no word), then the given rows from the bottom row up. */
	static void board(String... rows) {
		for (int r = 0; r < 8; r++) row(r, "zzzzzzzz");
		for (int r = 0; r < rows.length; r++) row(7 - r, rows[r]);
	}

	/** The letters from the top row down, '_' for a gap. */
	static String letters() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 64; i++) {
			GameTile t = GameSystems.board.getTile(i);
			sb.append(t == null ? '_' : t.getLetterValue());
		}
		return sb.toString();
	}

	static String row(int r) {
		return letters().substring(8 * r, 8 * r + 8);
	}

	static int swaps() {
		return GameSystems.player.getSwapsRemaining(SwapType.NORMAL);
	}

	static int gigawatts() {
		return Welder.gigawattMgr.getNumGigawatts();
	}

	/** The word tube's words as "word=value", with "|region" for its stage markers if asked. */
	static List<String> tube(boolean markers) {
		List<String> out = new ArrayList<String>();
		collect(GameSystems.wordTube, markers, out);
		return out;
	}

	private static void collect(Group g, boolean markers, List<String> out) {
		for (Actor a : g.getActors()) {
			if (a instanceof WordItem) out.add(a + "=" + ((WordItem) a).getValue());
			else if (a instanceof Image) {
				if (markers) out.add("|" + ((AtlasRegion) ((Image) a).getRegion()).name);
			} else if (a instanceof Group) collect((Group) a, markers, out);
		}
	}

	static Actor topPopup() {
		return Welder.windowMgr.getTopmostPopup();
	}

	static Panel topPanel() {
		return Welder.windowMgr.getTopmostPanel();
	}

	/** The topmost popup's class, with the message key of a generic one. */
	static String popup() {
		Popup p = (Popup) topPopup();
		return p == null ? null : p.getClass().getSimpleName() + (p.getPrefKey().contains("_") ? p.getPrefKey().replaceAll(".*Generic_", " ") : "");
	}
}
