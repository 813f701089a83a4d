package com.zalsano.welder;

import static org.junit.Assert.assertTrue;

import java.io.File;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zalsano.welder.ui.WordItem;

/** Getting onto the board, swapping by touch and reading the game state, for the game tests. */
final class PlayHelper {
	static boolean quiet() {
		return GameSystems.gameStateMgr.isGameReady() && !GameSystems.board.busy() && !GameSystems.board.isBusy();
	}

	/** Taps a home/bonus button that starts a game and waits for the game screen. */
	static void start(GameDriver g, String button) {
		g.tap(button);
		g.waitFor(g::inGame, 30);
		g.run(2);
	}

	/** Dismisses the level-start panel, tutorial and popups until the board takes moves. */
	static void toBoard(GameDriver g) {
		for (int i = 0; i < 20 && !(quiet() && !Welder.panelMgr.hasChildren() && !Welder.popupMgr.hasChildren()); i++) {
			if (g.find("ok") != null) g.tap("ok");
			else if (g.find("tut-skip") != null) g.tap("tut-skip");
			g.run(1);
		}
		assertTrue(quiet());
	}

	static void swap(GameDriver g, int a, int b) {
		g.tap(GameSystems.board.getTile(a));
		g.tap(GameSystems.board.getTile(b));
		g.run(1);
		g.waitFor(() -> !GameSystems.board.busy() && !GameSystems.board.isBusy(), 30);
		g.run(0.5f);
	}

	static void letters(int at, String s) {
		for (int i = 0; i < s.length(); i++)
			GameSystems.board.getTile(at + i).setLetter(Welder.language.alphabet.findLetter(s.charAt(i)));
	}

	static String row(int at) {
		String s = "";
		for (int i = at; i < at + 8; i++) s += GameSystems.board.getTile(i).getLetterValue();
		return s;
	}

	/** Board letters, types and charges, level, score, swaps, undos, gigawatts and word tube. */
	static String state() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < GameSystems.board.getNumTiles(); i++) {
			GameTile t = GameSystems.board.getTile(i);
			s.append(t == null ? "_" : t.getLetterValue() + "" + t.getType().ordinal() + (t.isGigawatt() ? "*" : ""));
		}
		Player p = GameSystems.player;
		s.append(" L").append(GameSystems.levelMgr.getLevelNumber()).append(" Q").append(GameSystems.levelMgr.getStageQuota())
				.append(" S").append(p.getScore()).append(" U").append(p.hasUndoAvailable()).append(" N").append(p.numWordsThisLevel());
		for (SwapType t : SwapType.staticValues) s.append(" ").append(p.getSwapsRemaining(t));
		return s.append(" W").append(Welder.gigawattMgr.getNumGigawatts()).append(tube(GameSystems.wordTube)).toString();
	}

	static String tube(Group g) {
		String s = "";
		for (Actor a : g.getActors()) {
			if (a instanceof WordItem) s += " " + a + ":" + ((WordItem) a).getValue();
			else if (a instanceof Image) s += " |" + ((AtlasRegion) ((Image) a).getRegion()).name;
			else if (a instanceof Group) s += tube((Group) a);
		}
		return s;
	}

	static File save(GameDriver g, String type) {
		return new File(g.activity.getFilesDir(), type + ".wsg");
	}
}
