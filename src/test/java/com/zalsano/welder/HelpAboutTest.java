/*
 * Drives the game from its home page through the help and about menus by tapping buttons, then
 * checks which page shows, which label texts appear and which view intent each link starts. The
 * last test plays from home, loses a game and clears a toxic tile, then checks the analytics
 * events and parameter maps these actions logged. FlurryAgent keeps its events and parameters in
 * static collections, so reset empties them before each test; Pages reads pages, labels and
 * intents, and Play's static helpers play the games.
 */
package com.zalsano.welder;

import static com.zalsano.welder.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.flurry.android.FlurryAgent;
import com.zalsano.welder.popup.AlertPopupWordList;
import com.zalsano.welder.screen.PanelScoring;

/** Help pages, about/credits/links, analytics events, each with its own parameters. */
@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest {
	@Before
	public void reset() {
		// These collections outlive a single test, so without clearing them a containsAll check
		// could pass on events an earlier test logged.
		FlurryAgent.events.clear();
		FlurryAgent.parameters.clear();
	}

	@Test
	public void helpShowsTipsRulesWordListAndScoring() {
		GameDriver game = GameDriver.startAtHome();
		game.tap("help");
		game.tap("tips");
		assertEquals("PageTips", Pages.page(game));
		assertTrue(Pages.texts(game).stream().anyMatch(t -> t.contains(Welder.strings.getTip(1))));
		game.tap("back");
		game.tap("gamerules");
		// Pages.viewed takes the next recorded started activity, so each link tap needs its own
		// viewed call, in the same order as the taps.
		assertEquals("http://wordgame.example/rules", Pages.viewed(game));
		game.tap("wordlist");
		assertTrue(topPopup() instanceof AlertPopupWordList);
		game.tap("online");
		assertEquals("http://tilegame.example/wordlist/list", Pages.viewed(game));
		// After a second of game time the word list popup is expected to be gone from the top once
		// its online link has been used.
		game.run(1);
		assertFalse(topPopup() instanceof AlertPopupWordList);
		game.tap("scoring");
		assertTrue(topPanel() instanceof PanelScoring);
	}

	@Test
	public void aboutShowsCreditsVersionAndOpensLinks() {
		GameDriver game = GameDriver.startAtHome();
		game.tap("publisher");
		assertEquals("https://play.google.com/store/apps/details?id=com.zalsano.welder", Pages.viewed(game));
		game.tap("shop");
		assertEquals("http://merch.example/", Pages.viewed(game));
		game.tap("trailer");
		assertEquals("http://www.youtube.com/watch?v=TRAILER_ID", Pages.viewed(game));
		game.tap("about");
		String version = Welder.getRequestHandler().getVersionName();
		assertFalse(version.equals("BAD_VERSION_NUMBER"));
		// The version label carries a build-kind prefix, so either prefix is accepted.
		assertTrue(Pages.texts(game).contains("debug: " + version) || Pages.texts(game).contains("release: " + version));
		game.tap("highline");
		assertEquals("http://studio.example", Pages.viewed(game));
		game.tap("credits");
		assertEquals("PageCredits", Pages.page(game));
		assertTrue(Pages.texts(game).contains(Welder.strings.get("menu_credits", "Android")));
	}

	@Test
	public void menuActionsAndGameEndLogFlurryEvents() {
		GameDriver game = GameDriver.startAtHome();
		assertTrue(FlurryAgent.inSession);
		game.tap("stats");
		game.tap("highscores");
		game.back();
		game.back();
		game.tap("help");
		game.tap("scoring");
		assertTrue(FlurryAgent.events.containsAll(List.of("Home_Stats", "Stats_HighScores", "Home_Help", "Home_Scoring")));
		game.back();
		game.back();
		loseGame(game);
		game.tap("homelong");
		// loseGame starts its game from home and returns there by the game-over panel, which
		// accounts for Home_Play and GameOver_Home.
		assertTrue(FlurryAgent.events.containsAll(List.of("Home_Play", "GameOver_Home", FlurryEvent.END_OF_GAME_STATS.id)));
		start(game);
		// The bottom row reads "wodr" and swapping columns 2 and 3 turns it into "word"; the toxic
		// type on the 'w' tile makes the weld clear a toxic tile, which logs the _S and _T events
		// checked below.
		board("wodrzzzz");
		tile(7, 0).setType(TileType.TOXIC);
		swap(game, 7, 2, 7, 3);
		settle(game);
		assertTrue(FlurryAgent.parameters.get("Game_ToxicTile_Cleared_S").containsKey("Number of Basic Swaps"));
		assertTrue(FlurryAgent.parameters.get("Game_ToxicTile_Cleared_T").containsKey("Number of Hot Tiles"));
	}
}
