/*
 * Drives the options page with taps and slider drags and checks that its settings reach the sound
 * manager, the window's keep-screen-on flag, the "welder_settings.xml" preferences and popup
 * suppression. Some settings are checked again after the activity is destroyed and relaunched.
 * sliders finds the visible ColoredSlider actors in tree order, slide drags one from its centre to
 * a fraction of its width, and keptOn reads the window flag.
 */
package com.zalsano.welder;

import static com.zalsano.welder.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.WindowManager.LayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.zalsano.welder.screen.PanelTutorial;
import com.zalsano.welder.ui.ColoredSlider;

/** Sound, keep screen on, re-enable tutorials, reset all game data (PageOptions). */
@RunWith(RobolectricTestRunner.class)
public class OptionsPageTest {
	/** The sfx and ambience sliders, in page order. */
	private static List<ColoredSlider> sliders(GameDriver g) {
		// Only visible actors are collected, so sliders on hidden pages are not counted and index
		// 0 and 1 refer to the sliders on screen.
		return Pages.all(g.stage().getRoot(), ColoredSlider.class, new ArrayList<>());
	}

	private static void slide(GameDriver g, ColoredSlider s, float to) {
		// to is a fraction of the slider's width: on a slider 200 wide, -1 drags to local x -200
		// and 2 to x 400, well past either end, which the asserts expect to give 0 and 1.
		Vector2 a = GameDriver.toStage(s, s.width / 2, s.height / 2), b = GameDriver.toStage(s, s.width * to, s.height / 2);
		g.drag(a.x, a.y, b.x, b.y);
	}

	private static boolean keptOn(GameDriver g) {
		return (g.activity.getWindow().getAttributes().flags & LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void muteAndVolumeSlidersPersistInSettingsFile() {
		GameDriver game = GameDriver.startAtHome();
		game.tap("options");
		game.tap("mute");
		assertTrue(Welder.soundMgr.isMuted());
		// Dragging past each end sets the extreme values 0 and 1 that are read back from the
		// preferences below.
		slide(game, sliders(game).get(0), -1);
		slide(game, sliders(game).get(1), 2);
		game.tap("home");
		game.waitFor(game::atHome, 5);
		SharedPreferences p = game.activity.getSharedPreferences("welder_settings.xml", 0);
		assertTrue(p.getBoolean("mute", false));
		assertEquals(0f, p.getFloat("soundVolume", -1), 0.02f);
		assertEquals(1f, p.getFloat("ambienceVolume", -1), 0.02f);
	}

	@Test
	public void noScreenDimCheckboxKeepsScreenOn() {
		GameDriver game = GameDriver.startAtHome();
		game.tap("options");
		assertFalse(keptOn(game));
		game.tap("noscreendim");
		assertTrue(keptOn(game));
		game.tap("noscreendim");
		assertFalse(keptOn(game));
		game.tap("noscreendim");
		game.tap("home");
		game.waitFor(game::atHome, 5);
		// Destroying the activity and starting a new one checks that the flag comes from the saved
		// setting, not from the old window.
		game.controller.pause().stop().destroy();
		GameDriver again = GameDriver.startAtHome();
		assertTrue(keptOn(again));
	}

	@Test
	public void reactivateTutorialsShowsSuppressedTutorialAgain() {
		GameDriver game = start(GameDriver.startAtHome());
		// Skipping the tutorial while start gets the game ready leaves that tutorial suppressed,
		// and the options page must lift this.
		assertTrue(Welder.popupMgr.isPopupSuppressed("PanelTutorial"));
		homeFromGame(game);
		game.tap("options");
		game.tap("reactivate_tut");
		assertFalse(Welder.popupMgr.isPopupSuppressed("PanelTutorial"));
		game.tap("home");
		open(game, "play");
		game.tap("newgame");
		game.run(1);
		assertNotNull(Welder.windowMgr.findActorByClass(PanelTutorial.class));
	}

	@Test
	public void resetGameClearsStatsSettingsAndSavesOnlyWhenConfirmed() {
		GameDriver game = start(GameDriver.startAtHome());
		weldWord(game);
		Welder.gigawattMgr.setNumGigawatts(5000);
		homeFromGame(game);
		game.tap("options");
		slide(game, sliders(game).get(0), -1);
		game.tap("noscreendim");
		game.tap("mute");
		game.tap("reset_game");
		// Cancelling the dialog must leave the save and stats in place; the same dialog confirmed
		// afterwards clears them.
		Pages.press(game, Pages.dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(GameSaveManager.isSavedGameAvailable());
		assertEquals(1, Welder.stats.getInteger(Stat.numWordsFormedCum));
		game.tap("reset_game");
		Pages.press(game, Pages.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(GameSaveManager.isSavedGameAvailable());
		assertEquals(0, Welder.stats.getInteger(Stat.numWordsFormedCum));
		assertFalse(((CheckBox) game.find("noscreendim")).isChecked());
		// After the reset the sfx slider and volume are back at the middle value, 0.5.
		assertEquals(0.5f, sliders(game).get(0).getValue(), 0.02f);
		assertEquals(0.5f, Welder.soundMgr.getSfxVolume(), 0.02f);
		// Gigawatts return to 1000 from the 5000 set earlier.
		assertEquals(1000, gigawatts());
		assertFalse(Welder.popupMgr.isPopupSuppressed("PanelTutorial"));
		// The preference key is removed outright, not stored as false.
		assertNull(game.activity.getSharedPreferences("welder_settings.xml", 0).getAll().get("noscreendim"));
		assertFalse(keptOn(game));
		game.tap("home");
		game.waitFor(game::atHome, 5);
		game.controller.pause().stop().destroy();
		GameDriver.startAtHome();
		// Mute was tapped before the reset, and after a relaunch the sound is expected to be muted
		// again.
		assertTrue(Welder.soundMgr.isMuted());
	}
}
