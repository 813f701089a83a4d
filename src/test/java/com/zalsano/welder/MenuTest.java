package com.zalsano.welder;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalsano.welder.screen.ScreenMainMenu;

/** J2: Back closes the popup, then the panel, then the page, and quits from home. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private static String page(GameDriver g) {
		return ((ScreenMainMenu) g.screen()).getPageManager().getCurrentPage().getClass().getSimpleName();
	}

	@Test
	public void backWalksUpAndQuitsFromHome() {
		GameDriver game = GameDriver.startAtHome();
		game.tap("help");
		game.run(1);
		assertEquals("PageHelp", page(game));
		game.tap("tips");
		game.run(1);
		assertEquals("PageTips", page(game));
		game.back();
		game.run(1);
		assertEquals("PageHelp", page(game));

		game.tap("wordlist");
		assertTrue(Welder.popupMgr.hasChildren());
		game.back();
		game.run(1);
		assertFalse(Welder.popupMgr.hasChildren());

		game.tap("scoring");
		game.run(1);
		assertTrue(Welder.panelMgr.hasChildren());
		game.back();
		game.waitFor(() -> !Welder.panelMgr.hasChildren(), 5);
		assertEquals("PageHelp", page(game));
		assertFalse(game.activity.isFinishing());

		game.back();
		game.run(1);
		assertTrue(game.atHome());
		assertFalse(game.activity.isFinishing());
		game.back();
		assertTrue(game.activity.isFinishing());
	}
}
