package com.zalsano.welder;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app starts from GoogleStarter through the splash and launch pages to the home page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchReachesHomePage() {
		ShadowLog.stream = System.out;
		GameDriver game = GameDriver.startAtHome();
		assertTrue(game.atHome());
		assertTrue(Welder.language.getDictionary().contains("word"));
		ShadowLog.stream = null;
	}
}
