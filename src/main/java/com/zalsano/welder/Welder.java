package com.zalsano.welder;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zalsano.welder.popup.PopupManager;
import com.zalsano.welder.screen.PanelStack;
import com.zalsano.welder.screen.ScreenSplash;
import com.zalsano.welder.ui.SharedUI;
import com.zalsano.welder.ui.WindowManager;

/**
 * The libGDX Game and the static hub every system is reached through. create builds what the
 * splash screen needs; initSystems builds the rest once the splash preload has finished.
 */
public class Welder extends Game {
	public static StringBundle strings;
	public static StatManager stats;
	public static SoundManager soundMgr;
	/**
	 * popupMgr and panelMgr are assigned by SharedUI.initialize.
	 */
	public static PopupManager popupMgr;
	public static PanelStack panelMgr;
	public static FlurryManager flurry;
	public static WelderAssetManager assetMgr;
	public static GigawattManager gigawattMgr;
	public static SettingsManager settings;
	public static Language language;
	public static SocialManager socialMgr;
	public static InputManager inputMgr;
	public static ScreenManager screenMgr;
	public static NagManager nagMgr;
	public static WindowManager windowMgr;
	/**
	 * bgTile is drawn with bgBatch over the letterbox bars (WelderScreen).
	 */
	public static SpriteBatch bgBatch;
	public static Image bgTile;

	private static IActivityRequestHandler requestHandler;
	/**
	 * System.nanoTime of the last resume; 0 until the first one, so no input is dropped before it.
	 */
	private static long resumeTime;

	public Welder(IActivityRequestHandler handler) {
		requestHandler = handler;
	}

	public static IActivityRequestHandler getRequestHandler() {
		return requestHandler;
	}

	public static long getResumeTime() {
		return resumeTime;
	}

	/**
	 * Order matters: SettingsManager talks to the request handler, and SoundManager reads settings
	 * as it is built.
	 */
	@Override
	public void create() {
		// A relaunch in the same process must rebuild the popup and panel managers on the new windowMgr.
		SharedUI.unload();
		settings = new SettingsManager();
		soundMgr = new SoundManager();
		assetMgr = new WelderAssetManager();
		screenMgr = new ScreenManager(this);
		bgBatch = new SpriteBatch();

		// The spinner atlas is only ever fetched (StageAnimation, SpinnerActor), so it is loaded here
		// with the letterbox tile, before any popup or panel can ask for it.
		assetMgr.load(Assets.BG_TILE);
		assetMgr.load(Assets.SPINNER_ATLAS);
		assetMgr.finishLoading();
		bgTile = new Image(assetMgr.get(Assets.BG_TILE));

		inputMgr = new InputManager();
		Gdx.input.setInputProcessor(inputMgr);

		screenMgr.setScreen(new ScreenSplash());
	}

	/**
	 * Loading advances (and completion callbacks fire) before a queued screen is switched in.
	 */
	@Override
	public void render() {
		assetMgr.update();
		screenMgr.update();
		super.render();
	}

	/**
	 * The screen saves first; the paused popup then keeps sound off until OK is pressed.
	 */
	@Override
	public void pause() {
		super.pause();
		SharedUI.pause();
	}

	@Override
	public void resume() {
		resumeTime = System.nanoTime();
		super.resume();
	}

	/**
	 * Runs once the splash preload (dictionaries, UI skin and atlases) has finished. windowMgr must
	 * exist before SharedUI.initialize builds the popup and panel managers, and the fonts before any
	 * screen queues them.
	 */
	public static void initSystems() {
		language = new Language();
		language.load(Language.getLanguageIsoCode());
		strings = Settings.load(Language.getStringsFilename(), StringBundle.class);
		stats = new StatManager();
		flurry = new FlurryManager();
		gigawattMgr = new GigawattManager();
		socialMgr = new SocialManager();
		nagMgr = new NagManager();
		windowMgr = new WindowManager();
		Assets.setupFonts();
		Scoring.load();
	}

	/**
	 * Wipes stats, settings, saved games, gigawatt data (local and server) and popup suppressions.
	 * Stats are rebuilt so the in-memory high score list goes too.
	 */
	public static void resetAllGameData() {
		stats.clearData();
		stats = new StatManager();
		settings.clearData();
		// The host and the stored settings follow what the options page shows after the reset.
		settings.setNoScreenDim(false);
		soundMgr.setMuted(soundMgr.isMuted());
		GameSaveManager.deleteAllSaveFiles();
		gigawattMgr.clearGWData();
		PopupManager.clearPopupPreferences();
	}

	public static String buildLookupUrl(String word) {
		return String.format(Assets.FORMAT_STRING_WORD_URL, word);
	}
}
