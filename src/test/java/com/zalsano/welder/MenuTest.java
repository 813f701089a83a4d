/*
 * Walks the Back key back from a page, a popup and a panel to the home page and then out of the
 * app. After each press it advances game time and checks the page name, the popup and panel
 * layers, and whether the activity is finishing.
 */
package com.zalsano.welder;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back closes the popup, then the panel, then the page, and quits from home. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void backWalksUpAndQuitsFromHome() {
		GameDriver game = GameDriver.startAtHome();
		game.tap("help");
		game.run(1);
		assertEquals("PageHelp", Pages.page(game));
		game.tap("tips");
		game.run(1);
		assertEquals("PageTips", Pages.page(game));
		game.back();
		game.run(1);
		assertEquals("PageHelp", Pages.page(game));

		game.tap("wordlist");
		assertTrue(Welder.popupMgr.hasChildren());
		game.back();
		game.run(1);
		assertFalse(Welder.popupMgr.hasChildren());

		game.tap("scoring");
		game.run(1);
		assertTrue(Welder.panelMgr.hasChildren());
		game.back();
		// The panel slides out over time, so the test waits for the panel layer to empty rather
		// than running a fixed time.
		game.waitFor(() -> !Welder.panelMgr.hasChildren(), 5);
		assertEquals("PageHelp", Pages.page(game));
		assertFalse(game.activity.isFinishing());

		game.back();
		game.run(1);
		assertTrue(game.atHome());
		assertFalse(game.activity.isFinishing());
		game.back();
		// Only Back pressed on the home page finishes the activity; every earlier press left it
		// running.
		assertTrue(game.activity.isFinishing());
	}
}
