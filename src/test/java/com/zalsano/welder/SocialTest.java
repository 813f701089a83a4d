/*
 * Checks the social menu against stub Facebook and TwitterService classes that keep their state in
 * static fields: the access token, posted bundles, the signed-in user and the follow list. reset
 * clears this state before each test so counts and sessions start empty. The tests cover Facebook
 * login, posting and logout, the Twitter follow bonus, sharing by email, rating and the rate-me
 * nag dialog.
 */
package com.zalsano.welder;

import static com.zalsano.welder.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.facebook.android.Facebook;
import com.twitter.TwitterService;

/** Facebook, the Twitter follow bonus, tell friends and rate, the rate-me nag. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	@Before
	public void reset() {
		TwitterService.signIn(null);
		TwitterService.follows.clear();
		Facebook.setAccessToken(null);
		Facebook.posts.clear();
	}

	@Test
	public void facebookLoginFailsWithoutSessionAndPostPublishesWithOne() throws Exception {
		GameDriver game = GameDriver.startAtHome();
		game.tap("social-facebook");
		game.tap("fb-login");
		assertFalse(Welder.getRequestHandler().isFacebookLoggedIn());
		assertNotNull(game.find("fb-login"));
		assertNull(game.find("post"));
		Facebook.setAccessToken("test-session");
		// Tapping this stage point before reopening the Facebook menu makes the new session show
		// as logged in with a post button.
		game.tapAt(300, 900);
		game.tap("social-facebook");
		game.tap("post");
		assertEquals(1, Facebook.posts.size());
		assertTrue(Facebook.posts.get(0).getString("description").contains(Welder.getRequestHandler().getAppStoreUrl()));
		game.tap("fb-logout");
		assertFalse(Welder.getRequestHandler().isFacebookLoggedIn());
		assertNotNull(game.find("fb-login"));
	}

	@Test
	public void twitterFollowAwardsBonusOnceWhenSignedIn() {
		GameDriver game = GameDriver.startAtHome();
		int watts = gigawatts();
		game.tap("social-twitter");
		// Without a signed-in user, following fails with the fail message and awards no gigawatts.
		game.waitFor(() -> Pages.dialog() != null, 10);
		assertEquals(Welder.strings.get("twitter_follow_fail"), shadowOf(Pages.dialog()).getMessage().toString());
		assertEquals(watts, gigawatts());
		TwitterService.signIn("player");
		game.tap("social-twitter");
		// The first follow while signed in adds 50 gigawatts.
		game.waitFor(() -> gigawatts() == watts + 50, 10);
		game.tap("social-twitter");
		// The follow list reaching 2 shows that the second request went through, yet the total
		// stays at one 50-gigawatt bonus.
		game.waitFor(() -> TwitterService.follows.size() == 2, 10);
		game.run(1);
		assertEquals(Welder.strings.get("twitter_follow_ok"), shadowOf(Pages.dialog()).getMessage().toString());
		assertEquals(watts + 50, gigawatts());
	}

	@Test
	public void tellFriendsSendsEmailAndRateOpensMarket() {
		GameDriver game = GameDriver.startAtHome();
		game.tap("social-share");
		game.tap("share-email");
		Intent chooser = shadowOf(game.activity).getNextStartedActivity();
		// The share action starts a chooser, and the mail intent sits in its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(Welder.getRequestHandler().getAppStoreUrl()));
		assertFalse(Welder.settings.getBoolean("hasRatedApp", false));
		// Opening the market link is what sets hasRatedApp.
		game.tap("share-rate");
		assertEquals("market://details?id=com.zalsano.welder", Pages.viewed(game));
		assertTrue(Welder.settings.getBoolean("hasRatedApp", false));
	}

	@Test
	public void nagDialogAtHomeStopsAfterNever() {
		GameDriver game = GameDriver.startAtHome();
		// One weld raises this count from 149 to 150, and going home afterwards shows the nag.
		Welder.stats.putStat(Stat.numWordsFormedCum, 149);
		start(game);
		weldWord(game);
		homeFromGame(game);
		AlertDialog nag = Pages.dialog();
		assertEquals(Welder.strings.get("alert_nag_subj"), Pages.title(nag));
		// The negative button stores hasRatedApp as true, and that stops later nags.
		Pages.press(game, nag, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(Welder.settings.getBoolean("hasRatedApp", false));
		// The number of dialogs shown so far is kept so that a second trip home can be checked to
		// show none.
		int shown = ShadowDialog.getShownDialogs().size();
		open(game, "play");
		game.tap("continue");
		game.run(1);
		weldWord(game);
		homeFromGame(game);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}
}
