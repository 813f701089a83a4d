package com.zalsano.welder;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zalsano.welder.popup.Popup;
import com.zalsano.welder.ui.WordItem;

/** J8-J12, J14: moves made by touch on the board of a new normal game. */
@RunWith(RobolectricTestRunner.class)
public class BoardPlayTest {
	/** From home: "play", then the level-start panel and the tutorial are closed. */
	static GameDriver play() {
		GameDriver g = GameDriver.startAtHome();
		g.tap("play");
		g.waitFor(g::inGame, 10);
		for (int i = 0; i < 20 && !ready(); i++) {
			if (g.find("ok") != null) g.tap("ok");
			else if (g.find("tut-skip") != null) g.tap("tut-skip");
			else g.run(0.5f);
		}
		assertTrue(ready());
		return g;
	}

	static boolean ready() {
		return GameSystems.gameStateMgr != null && GameSystems.gameStateMgr.isGameReady() && !Welder.panelMgr.hasChildren()
				&& !Welder.popupMgr.hasChildren() && !GameSystems.board.busy() && !GameSystems.board.isBusy();
	}

	/** Waits for the turn to end and its delayed popups, closing them. */
	static void settle(GameDriver g) {
		for (int i = 0; i < 60; i++) {
			if (ready()) {
				g.run(0.3f);
				if (ready()) return;
			} else if (Welder.popupMgr.hasChildren() && !GameSystems.board.isBusy()) g.tap("ok");
			else g.run(0.5f);
		}
		fail("the turn did not end");
	}

	static GameTile tile(int row, int col) {
		return GameSystems.board.getTile(GameSystems.board.calcTileIndex(row, col));
	}

	static void set(GameTile t, char c, TileType type) {
		t.setType(type);
		t.setLetter(c == ' ' ? Language.SPACE_CHARACTER : Welder.language.alphabet.findLetter(c));
	}

	/** Every tile a plain 'z' (no word), then the given rows from the bottom row up. */
	static void board(String... rows) {
		for (int i = 0; i < 64; i++) set(GameSystems.board.getTile(i), 'z', TileType.NORMAL);
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < rows[r].length(); c++) set(tile(7 - r, c), rows[r].charAt(c), TileType.NORMAL);
	}

	static String row(int r) {
		StringBuilder sb = new StringBuilder();
		for (int c = 0; c < 8; c++) sb.append(tile(r, c).getLetterValue());
		return sb.toString();
	}

	/** Two taps on one tile within 0.5 s of real time make a double tap: the next tap starts anew. */
	static void newTouch() {
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static void swap(GameDriver g, int r1, int c1, int r2, int c2) {
		newTouch();
		g.tap(tile(r1, c1));
		g.tap(tile(r2, c2));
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

	static int swaps() {
		return GameSystems.player.getSwapsRemaining(SwapType.NORMAL);
	}

	static List<String> tube() {
		List<String> out = new ArrayList<String>();
		collect(GameSystems.wordTube, out);
		return out;
	}

	private static void collect(Group g, List<String> out) {
		for (Actor a : g.getActors()) {
			if (a instanceof WordItem) out.add(a + "=" + ((WordItem) a).getValue());
			else if (a instanceof Group) collect((Group) a, out);
		}
	}

	/** The topmost popup's class, with the message key of a generic one. */
	static String popup() {
		Popup p = (Popup) Welder.windowMgr.getTopmostPopup();
		return p == null ? null : p.getClass().getSimpleName() + (p.getPrefKey().contains("_") ? p.getPrefKey().replaceAll(".*Generic_", " ") : "");
	}

	static Vector2 center(GameTile t) {
		return GameDriver.toStage(t, t.width / 2, t.height / 2);
	}

	/** J8: a tap selects, a tap elsewhere moves the selection, a drag selects a line; a tap on a gap alerts. */
	@Test
	public void selectByTapAndDragIgnoresGapsWithAnAlert() {
		GameDriver g = play();
		board("abzzzzzz");
		int swaps = swaps();
		g.tap(tile(7, 0));
		assertTrue(tile(7, 0).isSelected());
		g.tap(tile(7, 5));
		assertFalse(tile(7, 0).isSelected());
		assertTrue(tile(7, 5).isSelected());
		g.tap(tile(7, 5));
		assertFalse(tile(7, 5).isSelected());

		GameSystems.player.awardSwap(SwapType.REVERSE, 1);
		Vector2 a = center(tile(5, 1)), b = center(tile(5, 4));
		g.drag(a.x, a.y, b.x, b.y);
		for (int c = 0; c < 8; c++) assertEquals("col " + c, c >= 1 && c <= 4, tile(5, c).isSelected());
		assertEquals(swaps, swaps());
		assertEquals("abzzzzzz", row(7));

		Vector2 gap = center(tile(2, 2));
		GameSystems.board.getTileManager().removeTile(tile(2, 2));
		g.tapAt(gap.x, gap.y);
		assertEquals("AlertPopupGeneric alert_brokentap", popup());
	}

	/** J9: two taps on neighbours swap their letters for one normal swap. */
	@Test
	public void normalSwapExchangesLettersAndUsesASwap() {
		GameDriver g = play();
		board("abzzzzzz");
		int swaps = swaps();
		swap(g, 7, 0, 7, 1);
		settle(g);
		assertEquals("bazzzzzz", row(7));
		assertEquals(swaps - 1, swaps());
	}

	/** J9 reverse swap: a double tap on a dragged line reverses it. */
	@Test
	public void reverseSwapByDoubleTapOnADraggedLine() {
		GameDriver g = play();
		board("abcdzzzz");
		GameSystems.player.awardSwap(SwapType.REVERSE, 1);
		Vector2 a = center(tile(7, 0)), b = center(tile(7, 3));
		g.drag(a.x, a.y, b.x, b.y);
		g.tap(tile(7, 3));
		settle(g);
		assertEquals("dcbazzzz", row(7));
		assertEquals(0, GameSystems.player.getSwapsRemaining(SwapType.REVERSE));
	}

	/** J9 group swap: dragging a selected line moves it one row over. */
	@Test
	public void groupSwapByDraggingASelectedLine() {
		GameDriver g = play();
		board("abcdzzzz", "efghzzzz");
		GameSystems.player.awardSwap(SwapType.GROUP, 1);
		Vector2 a = center(tile(7, 0)), b = center(tile(7, 3)), up = center(tile(6, 1));
		g.drag(a.x, a.y, b.x, b.y);
		Vector2 m = center(tile(7, 1));
		g.drag(m.x, m.y, up.x, up.y);
		settle(g);
		assertEquals("efghzzzz", row(7));
		assertEquals("abcdzzzz", row(6));
		assertEquals(0, GameSystems.player.getSwapsRemaining(SwapType.GROUP));
	}

	/** J10: a double tap on a blank opens the keyboard; its key stamps the letter for a swap. */
	@Test
	public void stampLetterOnBlankWithKeyboard() {
		GameDriver g = play();
		board("zzzzzzzz");
		set(tile(7, 0), ' ', TileType.BLANK);
		int swaps = swaps();
		stampA(g, tile(7, 0));
		settle(g);
		assertEquals('a', tile(7, 0).getLetterValue());
		assertEquals(swaps - 1, swaps());
	}

	/** J11: without wrenches a hot tile only alerts; with one, a confirmed swap spends it (undo gives it back). */
	@Test
	public void wrenchesLetUntouchableTilesMove() {
		GameDriver g = play();
		board("abzzzzzz");
		set(tile(7, 0), 'a', TileType.HOT);
		g.tap(tile(7, 0));
		assertFalse(tile(7, 0).isSelected());
		assertEquals("AlertPopupHotTile", popup());
		g.tap("ok");

		GameSystems.player.setWrenchCount(1);
		int swaps = swaps();
		swap(g, 7, 0, 7, 1);
		assertEquals("ConfirmPopupWrenchUse", popup());
		g.tap("ok");
		settle(g);
		assertEquals("bazzzzzz", row(7));
		assertEquals(TileType.HOT, tile(7, 1).getType());
		assertEquals(0, GameSystems.player.getNumWrenches());
		assertEquals(swaps - 1, swaps());
		g.tap("undo");
		g.tap("ok");
		settle(g);
		assertEquals("abzzzzzz", row(7));
		assertEquals(1, GameSystems.player.getNumWrenches());
	}

	/** J12: a swap that forms a word puts it in the tube and scores its value; its welding tiles take no touch. */
	@Test
	public void swapFormingWordScoresItInTheTube() {
		GameDriver g = play();
		board("wodrzzzz");
		swap(g, 7, 2, 7, 3);
		g.waitFor(() -> GameSystems.player.getScore() > 0, 10);
		assertEquals(28, GameSystems.player.getScore());
		assertEquals("[word=28]", tube().toString());
		g.tap(tile(7, 0));
		assertFalse(tile(7, 0).isSelected());
		settle(g);
		assertEquals(28, GameSystems.player.getScore());
	}

	/** J14: HUD undo, confirmed, swaps back and refunds the swap. */
	@Test
	public void undoSwapsBackAndRefundsTheSwap() {
		GameDriver g = play();
		board("abzzzzzz");
		int swaps = swaps();
		swap(g, 7, 0, 7, 1);
		settle(g);
		g.tap("undo");
		assertEquals("ConfirmPopupGeneric", popup());
		g.tap("ok");
		settle(g);
		assertEquals("abzzzzzz", row(7));
		assertEquals(swaps, swaps());
		assertEquals(2, GameSystems.player.getNumUndosLeft());
	}
}
