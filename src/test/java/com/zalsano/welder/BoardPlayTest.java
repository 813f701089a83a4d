package com.zalsano.welder;

import static com.zalsano.welder.Play.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.math.Vector2;

/** Moves made by touch on the board of a new normal game. */
@RunWith(RobolectricTestRunner.class)
public class BoardPlayTest {
	private static void drag(GameDriver g, GameTile from, GameTile to) {
		Vector2 a = center(from), b = center(to);
		g.drag(a.x, a.y, b.x, b.y);
	}

	private static Vector2 center(GameTile t) {
		return GameDriver.toStage(t, t.width / 2, t.height / 2);
	}

	/** A tap selects, a tap elsewhere moves the selection, a drag selects a line; a tap on a gap alerts. */
	@Test
	public void selectByTapAndDragIgnoresGapsWithAnAlert() {
		GameDriver g = start(GameDriver.startAtHome());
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
		drag(g, tile(5, 1), tile(5, 4));
		for (int c = 0; c < 8; c++) assertEquals("col " + c, c >= 1 && c <= 4, tile(5, c).isSelected());
		assertEquals(swaps, swaps());
		assertEquals("abzzzzzz", row(7));

		Vector2 gap = center(tile(2, 2));
		GameSystems.board.getTileManager().removeTile(tile(2, 2));
		g.tapAt(gap.x, gap.y);
		assertEquals("AlertPopupGeneric alert_brokentap", popup());
	}

	/** Two taps on neighbours swap their letters for one normal swap. */
	@Test
	public void normalSwapExchangesLettersAndUsesASwap() {
		GameDriver g = start(GameDriver.startAtHome());
		board("abzzzzzz");
		int swaps = swaps();
		swap(g, 7, 0, 7, 1);
		settle(g);
		assertEquals("bazzzzzz", row(7));
		assertEquals(swaps - 1, swaps());
	}

	/** Reverse swap: a double tap on a dragged line reverses it. */
	@Test
	public void reverseSwapByDoubleTapOnADraggedLine() {
		GameDriver g = start(GameDriver.startAtHome());
		board("abcdzzzz");
		GameSystems.player.awardSwap(SwapType.REVERSE, 1);
		drag(g, tile(7, 0), tile(7, 3));
		g.tap(tile(7, 3));
		settle(g);
		assertEquals("dcbazzzz", row(7));
		assertEquals(0, GameSystems.player.getSwapsRemaining(SwapType.REVERSE));
	}

	/** Group swap: dragging a selected line moves it one row over. */
	@Test
	public void groupSwapByDraggingASelectedLine() {
		GameDriver g = start(GameDriver.startAtHome());
		board("abcdzzzz", "efghzzzz");
		GameSystems.player.awardSwap(SwapType.GROUP, 1);
		drag(g, tile(7, 0), tile(7, 3));
		drag(g, tile(7, 1), tile(6, 1));
		settle(g);
		assertEquals("efghzzzz", row(7));
		assertEquals("abcdzzzz", row(6));
		assertEquals(0, GameSystems.player.getSwapsRemaining(SwapType.GROUP));
	}

	/** A double tap on a blank opens the keyboard; its key stamps the letter for a swap. */
	@Test
	public void stampLetterOnBlankWithKeyboard() {
		GameDriver g = start(GameDriver.startAtHome());
		board("zzzzzzzz");
		set(tile(7, 0), ' ', TileType.BLANK);
		int swaps = swaps();
		stampA(g, tile(7, 0));
		settle(g);
		assertEquals('a', tile(7, 0).getLetterValue());
		assertEquals(swaps - 1, swaps());
	}

	/** Without wrenches a hot tile only alerts; with one, a confirmed swap spends it (undo gives it back). */
	@Test
	public void wrenchesLetUntouchableTilesMove() {
		GameDriver g = start(GameDriver.startAtHome());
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
		undo(g);
		assertEquals("abzzzzzz", row(7));
		assertEquals(1, GameSystems.player.getNumWrenches());
	}

	/** A swap that forms a word puts it in the tube and scores its value; its welding tiles take no touch. */
	@Test
	public void swapFormingWordScoresItInTheTube() {
		GameDriver g = start(GameDriver.startAtHome());
		board("wodrzzzz");
		assertFalse(GameSystems.board.tileHasSibling(tile(0, 3), Direction.UP));
		assertFalse(GameSystems.board.tileHasSibling(tile(7, 3), Direction.DOWN));
		swap(g, 7, 2, 7, 3);
		g.waitFor(() -> GameSystems.player.getScore() > 0, 10);
		assertEquals(28, GameSystems.player.getScore());
		assertEquals("[word=28]", tube(false).toString());
		g.tap(tile(7, 0));
		assertFalse(tile(7, 0).isSelected());
		settle(g);
		assertEquals(28, GameSystems.player.getScore());
	}

	/** HUD undo, confirmed, swaps back and refunds the swap; a group swap along its line either way, or across, comes back exactly. */
	@Test
	public void undoSwapsBackAndRefundsTheSwap() {
		GameDriver g = start(GameDriver.startAtHome());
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

		board("zzzzzzzz", "mnbvpgfh", "kjhgfdsl");
		String before = letters();
		GameSystems.player.setUndoCount(3);
		GameSystems.player.awardSwap(SwapType.GROUP, 3);
		int[][] moves = { { 5, 2, 5, 4, 5, 3, 5, 4 }, { 6, 3, 6, 5, 6, 4, 6, 3 }, { 5, 2, 5, 4, 5, 3, 4, 3 } };
		for (int[] m : moves) {
			drag(g, tile(m[0], m[1]), tile(m[2], m[3]));
			drag(g, tile(m[4], m[5]), tile(m[6], m[7]));
			settle(g);
			assertNotEquals(before, letters());
			undo(g);
			assertEquals(before, letters());
		}
		assertEquals(3, GameSystems.player.getSwapsRemaining(SwapType.GROUP));
	}
}
