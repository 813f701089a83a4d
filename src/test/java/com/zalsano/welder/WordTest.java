/*
 * Covers the in-game dictionary search box, loading the dictionary through a gzip stream, the word
 * tube's lookup dialog with Twitter and Facebook sharing, and the gigawatts earned by welding
 * charged tiles. search types a word with key events and reads the resulting alert, and signOut
 * clears the static Twitter sign-in and tweet list after each test.
 */
package com.zalsano.welder;

import static com.zalsano.welder.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.facebook.android.Facebook;
import com.twitter.TwitterService;
import com.zalsano.welder.android.R;
import com.zalsano.welder.ui.WordItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The dictionary search box, word tube lookup and sharing, earning gigawatts from charged tiles. */
@RunWith(RobolectricTestRunner.class)
public class WordTest {
	@After
	public void signOut() {
		// Twitter state is static, so this keeps later tests from starting signed in or seeing
		// earlier tweets.
		TwitterService.signIn(null);
		TwitterService.tweets.clear();
	}

	/** Types a word in the menu's search box, taps search and gives the alert's message (null: no alert). */
	private static String search(GameDriver game, String word) {
		// Resetting both shadows means the latest-dialog lookups below can only return dialogs
		// opened by this search.
		ShadowAlertDialog.reset();
		ShadowDialog.reset();
		game.tap("textfield");
		// Ten deletes clear any earlier text of up to ten characters.
		for (int i = 0; i < 10; i++) game.key(KeyEvent.KEYCODE_DEL);
		// Android's KEYCODE_A to KEYCODE_Z are consecutive, so 'c' maps to KEYCODE_A + 2. Only
		// lowercase a-z map to letter keys this way.
		for (char c : word.toCharArray()) game.key(KeyEvent.KEYCODE_A + c - 'a');
		game.tap("search");
		android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null when the search opened no alert dialog, as happens for a word that gets the
		// suggestion dialog.
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	@Test
	public void searchBoxChecksTheDictionary() {
		GameDriver game = start(GameDriver.startAtHome());
		game.tap("gamemenu");
		game.run(1);
		assertEquals(Welder.strings.get("menu_lookupbad"), search(game, "wor"));
		// An empty entry gets the same message as a non-word.
		assertEquals(Welder.strings.get("menu_lookupbad"), search(game, ""));
		assertEquals(Welder.strings.get("menu_propernoun", "BOSTON"), search(game, "boston"));

		assertEquals(null, search(game, "qzxv"));
		Dialog suggest = ShadowDialog.getLatestDialog();
		assertTrue(suggest.isShowing());
		assertEquals(Welder.strings.get("menu_wordunavail", "QZXV"),
				((TextView) suggest.findViewById(R.id.suggest_text)).getText().toString());
		suggest.findViewById(R.id.button_email).performClick();
		// The email button starts a chooser, so the email intent itself is carried in
		// EXTRA_INTENT.
		Intent email = shadowOf(game.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("suggestions@puzzle.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("QZXV", email.getStringExtra(Intent.EXTRA_SUBJECT));

		assertEquals(Welder.strings.get("menu_wordavail", "WORD"), search(game, "word"));
		// Closing the word-available alert also closes the menu, so its text field is gone
		// afterwards.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
		game.run(1);
		assertEquals(null, game.find("textfield"));
	}

	/** The dictionary loads whole from a packed stream, whose available() counts less than what is left. */
	@Test
	public void dictionaryLoadsWholeFromAPackedStream() throws IOException {
		GameDriver.startAtHome();
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		// Try-with-resources closes the gzip stream so its trailer is written before
		// packed.toByteArray() is read.
		try (GZIPOutputStream out = new GZIPOutputStream(packed)) {
			out.write(Gdx.files.internal(Language.getDictionaryFilename()).readBytes());
		}
		// This handle serves the packed bytes under the real dictionary name, so Dawg reads them
		// through GZIPInputStream instead of the plain file.
		Dawg dawg = new Dawg(new FileHandle(Language.getDictionaryFilename(), FileType.Internal) {
			@Override
			public InputStream read() {
				try {
					// A new stream on each call lets read() be called more than once and start
					// from the first byte every time.
					return new GZIPInputStream(new ByteArrayInputStream(packed.toByteArray()));
				} catch (IOException e) {
					// The checked IOException can't pass through read(), so it is rethrown as an
					// AssertionError that fails the test.
					throw new AssertionError(e);
				}
			}
		});
		assertTrue(dawg.contains("word") && dawg.contains("zone"));
	}

	@Test
	public void tappingAWordInTheTubeOpensItsLookupAndShares() throws Exception {
		GameDriver game = start(GameDriver.startAtHome());
		weldWord(game);
		// The first WordItem in the tube is the word just welded.
		WordItem item = Pages.all(GameSystems.wordTube, WordItem.class, new ArrayList<>()).get(0);
		ShadowDialog.reset();
		game.tap(item);
		Dialog lookup = ShadowDialog.getLatestDialog();
		assertEquals("http://www.game.example/words/word", shadowOf((android.webkit.WebView) lookup.findViewById(R.id.webview)).getLastLoadedUrl());

		TwitterService.signIn("player");
		lookup.findViewById(R.id.buttonTwitter).performClick();
		// The tweet is posted on another thread, so this polls for up to 200 × 50 ms, about 10 s.
		for (int i = 0; i < 200 && TwitterService.tweets.isEmpty(); i++) Thread.sleep(50);
		assertTrue(TwitterService.tweets.get(0).contains("word"));

		Facebook.setAccessToken("token");
		Facebook.posts.clear();
		lookup.findViewById(R.id.buttonFacebook).performClick();
		game.run(1);
		assertEquals("http://www.puzzle.example/words/word", Facebook.posts.get(0).getString("link"));
	}

	@Test
	public void weldedChargedTilesPayGigawattsAndTheBalanceIsSaved() {
		GameDriver game = start(GameDriver.startAtHome());
		int before = gigawatts();
		weldWord(game, 0, 3);
		assertEquals(before + 10, gigawatts());
		// The default of -1 tells a missing key apart from a saved balance.
		assertEquals(before + 10, game.activity.getSharedPreferences("welder_gigawatts.xml", 0).getInt("gigawatts", -1));
	}
}
