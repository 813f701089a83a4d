/*
 * Taps the HUD's gigawatt buttons in a running game and checks what each charge does to the
 * balance, the board and the player. The apocalypse swap and the swap refill are each bought twice
 * to see the price double. The apocalypse swap in Broken Challenge, and wrench buys with wrenches
 * left or too few gigawatts, are checked to change nothing.
 */
package com.zalsano.welder;

import static com.zalsano.welder.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalsano.welder.popup.AlertPopupGeneric;
import com.zalsano.welder.popup.AlertPopupInsufficientGigawatts;
import com.zalsano.welder.popup.ConfirmPopupApocalypse;
import com.zalsano.welder.screen.PageManager;
import com.zalsano.welder.screen.ScreenMainMenu;

/** Spending gigawatts from the HUD. */
@RunWith(RobolectricTestRunner.class)
public class GigawattSpendTest {
	@Test
	public void apocalypseSwapChargesGigawattsAndReshufflesBoard() {
		GameDriver game = start(GameDriver.startAtHome());
		for (int cost : new int[] { 30, 60 }) { // the price doubles within a stage
			String before = letters();
			int gw = gigawatts();
			game.tap("apocswap");
			assertTrue(topPopup() instanceof ConfirmPopupApocalypse);
			game.tap("activate");
			// Two and a half seconds of frames let the reshuffle run before settle and the checks.
			game.run(2.5f);
			settle(game);
			assertEquals(gw - cost, gigawatts());
			assertNotEquals(before, letters());
		}
	}

	@Test
	public void apocalypseSwapIsRefusedInBrokenChallenge() {
		GameDriver game = GameDriver.startAtHome();
		Welder.stats.unlockGameMode(GameType.BROKEN);
		game.tap("bonus");
		PageManager pages = ((ScreenMainMenu) game.screen()).getPageManager();
		// Waits until the page change is over and the broken button is shown, since tapping a
		// missing actor fails the test.
		game.waitFor(() -> !pages.isBusy() && game.find("broken") != null, 10);
		game.run(0.5f);
		game.tap("broken");
		game.tap("ok"); // buys the mode with gigawatts
		open(game, "broken");
		ready(game);
		assertEquals(GameType.BROKEN, GameSystems.gametype);
		int gw = gigawatts();
		String before = letters();
		game.tap("apocswap");
		game.run(3);
		// In Broken Challenge the tap raises no popup at all, and the balance and letters stay
		// unchanged.
		assertFalse(Welder.popupMgr.hasChildren());
		assertEquals(gw, gigawatts());
		assertEquals(before, letters());
	}

	@Test
	public void refillSwapsAddsFiveNormalSwaps() {
		GameDriver game = start(GameDriver.startAtHome());
		Welder.settings.setBoolean("viewedGigawattTutorial", true);
		for (int cost : new int[] { 200, 400 }) { // the price doubles within a game
			// Four swaps plus the refill of five give the nine asserted; the first refill takes
			// 200 and the second 400.
			GameSystems.player.setSwapAmount(SwapType.NORMAL, 4);
			GameSystems.hud.refresh();
			int gw = gigawatts();
			game.tap("refillSwap");
			game.tap("ok");
			assertEquals(9, GameSystems.player.getSwapsRemaining(SwapType.NORMAL));
			assertEquals(gw - cost, gigawatts());
		}
	}

	@Test
	public void wrenchesAreBoughtOnlyWhenNoneLeftAndAffordable() {
		GameDriver game = start(GameDriver.startAtHome());
		Welder.settings.setBoolean("viewedWrenchTutorial", true);
		GameSystems.hud.refresh();
		game.tap("addWrench");
		game.tap("activate");
		assertEquals(5, GameSystems.player.getNumWrenches());
		// The first set of five wrenches takes 90 of the starting 1000, leaving 910.
		assertEquals(910, gigawatts());

		game.tap("addWrench"); // wrenches left: refused
		assertTrue(topPopup() instanceof AlertPopupGeneric);
		close(game, false);
		assertEquals(5, GameSystems.player.getNumWrenches());

		GameSystems.player.setWrenchCount(0);
		Welder.gigawattMgr.setNumGigawatts(100); // the next set costs 180
		game.tap("addWrench");
		assertTrue(topPopup() instanceof AlertPopupInsufficientGigawatts);
		close(game, false);
		// Both refusals leave the wrench count and the balance as they were.
		assertEquals(0, GameSystems.player.getNumWrenches());
		assertEquals(100, gigawatts());
	}
}
