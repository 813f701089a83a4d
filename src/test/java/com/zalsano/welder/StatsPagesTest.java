/*
 * Drives the stats, leaderboard and achievement pages and the option to opt out of both. It checks
 * results through the Swarm classes' counters, leaderboards and achievements. The two helpers read
 * those through callbacks, and reset clears the shared counters, the high-score board and the
 * friends achievement before each test. The tests then show a lost game's score on the stats
 * pages, a submitted high score, an achievement unlocked by a second invite, and that none of this
 * happens once the player opts out.
 */
package com.zalsano.welder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmLeaderboard;

/** Stats pages, leaderboards, achievements, and opting out of both. */
@RunWith(RobolectricTestRunner.class)
public class StatsPagesTest {
	@Before
	public void reset() {
		// The counters and the achievement are reached statically, so without this reset a test
		// would see opens and unlocks left by an earlier one.
		Swarm.achievementsShown = Swarm.leaderboardsShown = 0;
		board(WelderLeaderboard.GAME_HIGH_SCORE).clear();
		friends().unlocked = false;
	}

	/**
	 * Reads the board's scores through a callback. out.get(0) needs the callback to run before
	 * getLeaderboardById returns; if it does not, get(0) throws IndexOutOfBoundsException.
	 */
	private static List<Float> board(WelderLeaderboard b) {
		List<List<Float>> out = new ArrayList<>();
		SwarmLeaderboard.getLeaderboardById(b.id, l -> out.add(l.scores));
		return out.get(0);
	}

	/**
	 * Gives the friends achievement from the achievements map. This is null if the map has no
	 * entry for its id, and it throws if the callback has not run by the time get(0) is called.
	 */
	private static SwarmAchievement friends() {
		List<SwarmAchievement> out = new ArrayList<>();
		SwarmAchievement.getAchievementsMap(m -> out.add(m.get(Cheeve.WELD_WITH_FRIENDS.id)));
		return out.get(0);
	}

	/**
	 * Opens sharing and sends two email invites, then taps a point on the screen.
	 */
	private static void inviteTwice(GameDriver game) {
		game.tap("social-share");
		game.tap("share-email");
		game.tap("share-email");
		game.tapAt(300, 900);
	}

	@Test
	public void finishedGameShowsInHighScoresPreviousAndHistoricalStats() {
		GameDriver game = GameDriver.startAtHome();
		// The score is turned into text so it can be matched against the texts shown on each stats
		// page.
		String score = String.valueOf(Play.loseGame(game));
		game.tap("highscores");
		game.waitFor(() -> !game.inGame() && Pages.page(game).equals("PageStatsHighScores"), 20);
		assertTrue(Pages.texts(game).contains(score));
		// Goes back at most four times, stopping early once the home page shows.
		for (int i = 0; i < 4 && !game.atHome(); i++) game.back();
		game.tap("stats");
		game.tap("prevgame");
		assertEquals("PageStatsPreviousGame", Pages.page(game));
		assertTrue(Pages.texts(game).contains(score));
		assertTrue(Pages.texts(game).contains(Welder.strings.get("menu_bestwordstat", "WORD")));
		game.back();
		game.tap("historical");
		assertEquals("PageStatsHistorical", Pages.page(game));
		assertTrue(Pages.texts(game).contains(score));
	}

	@Test
	public void leaderboardButtonShowsSwarmAndFinishedGameScoreIsSubmitted() {
		GameDriver game = GameDriver.startAtHome();
		game.tap("stats");
		game.tap("leaderboard");
		assertEquals(1, Swarm.leaderboardsShown);
		assertNull(Pages.dialog());
		game.tap("home");
		float score = Play.loseGame(game);
		assertTrue(score > 0);
		// A single-entry list means the lost game sent exactly one score, and nothing else was on
		// the board after reset.
		assertEquals(List.of(score), board(WelderLeaderboard.GAME_HIGH_SCORE));
	}

	@Test
	public void cheevesShowsSwarmAndSecondInviteUnlocksAchievement() {
		GameDriver game = GameDriver.startAtHome();
		game.tap("cheeves");
		assertEquals(1, Swarm.achievementsShown);
		game.tap("social-share");
		game.tap("share-email");
		// One email invite is not enough; only the second one unlocks the achievement.
		assertFalse(friends().unlocked);
		game.tap("share-email");
		assertTrue(friends().unlocked);
	}

	@Test
	public void optedOutPlayerGetsDisabledAlertsAndNoUnlocksOrScores() {
		GameDriver game = GameDriver.startAtHome();
		game.tap("options");
		game.tap("disableopenfeint");
		game.tap("home");
		game.tap("cheeves");
		assertEquals(Welder.strings.get("menu_GCdisable"), Pages.title(Pages.dialog()));
		Pages.dialog().dismiss();
		game.tap("stats");
		game.tap("leaderboard");
		assertEquals(Welder.strings.get("menu_GCdisable"), Pages.title(Pages.dialog()));
		// A sum of 0 means neither Swarm screen opened; each button only gave the disabled alert.
		assertEquals(0, Swarm.achievementsShown + Swarm.leaderboardsShown);
		game.tap("home");
		inviteTwice(game);
		assertFalse(friends().unlocked);
		Play.loseGame(game);
		// The board was emptied in reset, so an empty list shows the lost game's score was not
		// submitted.
		assertTrue(board(WelderLeaderboard.GAME_HIGH_SCORE).isEmpty());
	}
}
