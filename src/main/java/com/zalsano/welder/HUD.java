/*
 * Builds and drives the in-game heads-up overlay: a background, buttons, number and swap meters
 * with warning lights, charge gauges, dim overlays and sandbox infinity symbols, all placed at
 * fixed pixel positions. initialize must run first, because it stores the stage, skin and atlas
 * and fills swapMeters, which nearly every other method reads. Later updates find their actor
 * again by the name given when it was created, searching the whole stage, so those names act as
 * lookup keys. The HUD is also the click listener for its own buttons and routes each click, by
 * button name, to the game's managers. updateMeter and act share a flag that starts a looping
 * meter sound once and stops it after every meter has finished animating.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Scaling;
import com.zalsano.welder.popup.AlertPopupInsufficientGigawatts;
import com.zalsano.welder.popup.AlertPopupIntroSpecialType;
import com.zalsano.welder.popup.ConfirmPopupApocalypse;
import com.zalsano.welder.screen.PanelApocalypseSwap;
import com.zalsano.welder.ui.ChargeGauge;
import com.zalsano.welder.ui.ColoredMeter;
import com.zalsano.welder.ui.ConfirmResult;
import com.zalsano.welder.ui.DisplayMeter;
import com.zalsano.welder.ui.NumberMeter;
import com.zalsano.welder.ui.Particle;
import com.zalsano.welder.ui.ParticlePool;
import com.zalsano.welder.ui.PulsingImage;
import com.zalsano.welder.ui.ScoreParticle;
import com.zalsano.welder.ui.SoundButton;
import com.zalsano.welder.ui.StageAnimation;
import com.zalsano.welder.ui.SwapMeter;
import com.zalsano.welder.ui.VegasLights;
import com.zalsano.welder.ui.WordTube;

/**
 * Acts as both the overlay group and the single click handler for every button made by
 * createButton.
 */
public class HUD extends Group implements ClickListener {
	private static final String DEBUG_TAG = "HUD";
	/**
	 * Swap meter widths are whole slots: the normal meter is 3 slots (99) and each special meter
	 * is 2 slots (66).
	 */
	public static final float SLOT_WIDTH = 33;
	/**
	 * Used as both the initial and the maximum size of the particle pool.
	 */
	private static final int MAX_PARTICLES = 8;
	/**
	 * Meter animations shorter than this many seconds never start the looping sound.
	 */
	private static final float MIN_METER_SOUND_THRESHOLD = 0.3f;

	/**
	 * Joined with a swap kind such as "normal" to give both the atlas region and the actor name of
	 * a warning light.
	 */
	private static final String WARN_LIGHT_PREFIX = "low-swap-warning-";

	/**
	 * Each button name is also its skin style name, its actor name, and the key that click
	 * compares against.
	 */
	private static final String BUTTON_NAME_POWERPLANT = "powerplant";
	private static final String BUTTON_NAME_WRENCH = "addWrench";
	private static final String BUTTON_NAME_APOCSWAP = "apocswap";
	private static final String BUTTON_NAME_UNDO = "undo";
	private static final String BUTTON_NAME_REFILL_SWAPS = "refillSwap";
	private static final String BUTTON_NAME_REFILL_SPECIAL = "refillSpecial";
	private static final String BUTTON_NAME_SWAP_HELP = "swaphelp";

	Stage stage;
	Skin skin;
	GameBoard board;

	/**
	 * Set when updateMeter starts the loop sound and cleared in act once all meters are idle, so
	 * only one loop plays at a time.
	 */
	private boolean makeMeterNoise;
	private Sound sndDisplayMeter;
	
	private Image dimSpecialSwaps;
	private Image dimGigawattGauge;
	private Image dimWrenchCounter;
	
	/**
	 * Filled at indices 0 to 3 in the order normal, reverse, group, jump; null until initialize
	 * runs.
	 */
	private SwapMeter[] swapMeters;


	@Override
	public void act(final float delta) {
		// After the children act, the loop sound is stopped only when the score meter and every
		// swap meter have stopped animating. An early return keeps the flag set, so the same check
		// runs again next frame.
		super.act(delta);

		// Add score beep
		if (makeMeterNoise) {
			final DisplayMeter meter = findTypedActor("score");

			if (!meter.isAnimating()) {
				// is any other meter animating?
				for (int i = 0; i < swapMeters.length; i++) {
					if (swapMeters[i].isAnimating()) {
						return;
					}
				}

				sndDisplayMeter.stop();
				makeMeterNoise = false;
			}
		}
	}


	/**
	 * Must be called before any other public method. The fields are set first because createButton
	 * reads skin and the meter and light builders read atlas. Children are drawn in the order they
	 * are added, so the later addActor calls draw on top.
	 */
	public void initialize(final Stage stage, final Skin skin, final GameBoard board) {
		this.stage = stage;
		this.skin = skin;
		this.board = board;		

		atlas = Assets.getBoardAtlas();
		particlePool = new ParticlePool(MAX_PARTICLES, MAX_PARTICLES);

		backgroundImage = new Image(atlas.findRegion("gamescreen-main-overlay"));
		addActor(backgroundImage);
		// The group takes its height from the overlay image so its bounds match the artwork.
		height = backgroundImage.height;

		// add buttons
		final ImageButton btnGigawatts = createButton(BUTTON_NAME_POWERPLANT, 344, 6);
		final ImageButton btnWrench = createButton(BUTTON_NAME_WRENCH, 442, 112);
		final ImageButton btnApocSwap = createButton(BUTTON_NAME_APOCSWAP, 521, 115);

		final ImageButton btnUndo = createButton(BUTTON_NAME_UNDO, 521, 8);

		// Named "apocSwapIndicator" so that updateApocSwapButton can find it and toggle its
		// visibility.
		final Image asLight = new Image(skin.getRegion("gamescreen-as-indicator"), Scaling.stretch, 1, "apocSwapIndicator");
		asLight.x = 539;
		asLight.y = 168;

		addActor(btnGigawatts);
		addActor(btnWrench);
		addActor(btnApocSwap);
		addActor(asLight);
		addActor(btnUndo);

		// Create meters
		final NumberMeter scoreMeter = createNumberMeter("score", Assets.FONT_ARIAL40, 7, 21, 86, 231);

		// Arguments are name, font, maximum digits, x, y and width.
		final NumberMeter levelMeter = createNumberMeter("level", Assets.FONT_ARIAL20, 2, 286, 82, 28);
		final NumberMeter quotaMeter = createNumberMeter("quota", Assets.FONT_ARIAL20, 2, 286, 32, 28);
		quotaMeter.hideEmptyDigits();
		levelMeter.hideEmptyDigits();
		

		// Each light is handed to its swap meter, which shows and hides it; the light itself is
		// added to the group further down.
		final PulsingImage warnLightSwp = createWarningLight(WARN_LIGHT_PREFIX + "normal", 22, 120);
		final SwapMeter swapsMeter = createSwapMeter("normal", Assets.FONT_ARIAL40, 3, 21, 192, SLOT_WIDTH * 3, SwapType.NORMAL, warnLightSwp);

		final PulsingImage warnLightRev = createWarningLight(WARN_LIGHT_PREFIX + "reverse", 180, 120);
		final SwapMeter swapRevMeter = createSwapMeter("reverse", Assets.FONT_ARIAL40, 2, 176, 192, SLOT_WIDTH * 2, SwapType.REVERSE, warnLightRev);

		final PulsingImage warnLightGrp = createWarningLight(WARN_LIGHT_PREFIX + "group", 254, 120);
		final SwapMeter swapGrpMeter = createSwapMeter("group", Assets.FONT_ARIAL40, 2, 252, 192, SLOT_WIDTH * 2, SwapType.GROUP, warnLightGrp);

		final PulsingImage warnLightJmp = createWarningLight(WARN_LIGHT_PREFIX + "jump", 333, 120);
		final SwapMeter swapJmpMeter = createSwapMeter("jump", Assets.FONT_ARIAL40, 2, 328, 192, SLOT_WIDTH * 2, SwapType.JUMP, warnLightJmp);

		swapMeters = new SwapMeter[SwapType.staticValues.length];
		swapMeters[0] = swapsMeter;
		swapMeters[1] = swapRevMeter;
		swapMeters[2] = swapGrpMeter;
		swapMeters[3] = swapJmpMeter;

		final ColoredMeter wrenchMeter = createColoredMeter("wrenches", Assets.FONT_IBOLD34, "iphone-wrench-counter", 448, 162);
		final ColoredMeter gigawattMeter = createColoredMeter("gigawatts", Assets.FONT_IBOLD34, "iphone-gw-counter", 349, 54);

		final ChargeGauge swapGauge = createChargeGauge("swapGauge", 118, 121);
		final ChargeGauge specialGauge = createChargeGauge("specialGauge", 390, 121);

		final ImageButton btnRefillSwaps = createButton(BUTTON_NAME_REFILL_SWAPS, 111, 164);
		// Refill buttons start hidden; only updateRefillButton shows them, and only in the NORMAL
		// game type.
		btnRefillSwaps.visible = false;
		
		final ImageButton btnRefillSpecial = createButton(BUTTON_NAME_REFILL_SPECIAL, 383, 164);
		btnRefillSpecial.visible = false;

		// createButton returns a SoundButton, which is why setButtonSounds is available here.
		final SoundButton btnSwapHelp = createButton(BUTTON_NAME_SWAP_HELP, 166, 180);

		// hide by default; some game modes disable the special swaps
		btnSwapHelp.visible = false;
		btnSwapHelp.setButtonSounds(null, null);

		addActor(scoreMeter);

		addActor(swapsMeter);
		addActor(swapRevMeter);
		addActor(swapGrpMeter);
		addActor(swapJmpMeter);

		addActor(levelMeter);
		addActor(quotaMeter);
		addActor(wrenchMeter);
		addActor(gigawattMeter);

		addActor(swapGauge);
		addActor(btnRefillSwaps);

		addActor(specialGauge);
		addActor(btnRefillSpecial);

		addActor(warnLightSwp);
		addActor(warnLightGrp);
		addActor(warnLightJmp);
		addActor(warnLightRev);

		// Added after the meters and buttons so the dim overlays draw above them and receive their
		// clicks.
		addDimElements();

		if (GameSystems.gametype == GameType.SANDBOX) {
			addInfinitySymbols();
		}

		// The quota meter stays active only in the NORMAL game type.
		if (GameSystems.gametype != GameType.NORMAL) {
			quotaMeter.disable();
		}

		// Added last so the help button draws above the special-swap dim overlay that covers the
		// same area.
		addActor(btnSwapHelp);
	}


	/**
	 * All three overlays share one listener that opens the "alert_dim" alert. They stay in place
	 * until updateDimmingElements removes them, and nothing shown here recreates them.
	 */
	private void addDimElements() {
		// dim graphics for gigawatts, wrenches, special swaps
		final ClickListener showDimAlert = new ClickListener() {
			public void click(final Actor actor, final float x, final float y) {
				Welder.popupMgr.alertGeneric("alert_dim");
			};
		};

		this.dimSpecialSwaps = new Image(atlas.findRegion("ui-iphone-disable-display-specialswaps"));
		dimSpecialSwaps.x = 166;
		dimSpecialSwaps.y = 115;
		dimSpecialSwaps.setClickListener(showDimAlert);

		this.dimGigawattGauge = new Image(atlas.findRegion("ui-iphone-disable-display-gigawatts"));
		dimGigawattGauge.x = 340;
		dimGigawattGauge.y = 8;
		dimGigawattGauge.setClickListener(showDimAlert);

		dimWrenchCounter = new Image(atlas.findRegion("ui-iphone-disable-display-wrench"));
		dimWrenchCounter.x = 438;
		dimWrenchCounter.y = 115;
		dimWrenchCounter.setClickListener(showDimAlert);

		addActor(dimSpecialSwaps);
		addActor(dimGigawattGauge);
		addActor(dimWrenchCounter);
	}


	/**
	 * Sandbox mode covers the swap and level counts with infinity images at fixed positions; the
	 * three special-swap images share one region.
	 */
	private void addInfinitySymbols() {
		final Image infSwaps = new Image(atlas.findRegion("ui-iphone-sandbox-basic-swaps-infinity"));
		infSwaps.x = 19;
		infSwaps.y = 150;

		final TextureRegion infSpecRegion = atlas.findRegion("ui-iphone-sandbox-spec-swaps-infinity");
		final Image infSwRev = new Image(infSpecRegion);
		final Image infSwGrp = new Image(infSpecRegion);
		final Image infSwJmp = new Image(infSpecRegion);
		
		infSwRev.x = 173;
		infSwGrp.x = 249;
		infSwJmp.x = 325;

		infSwJmp.y = 150;
		infSwGrp.y = 150;
		infSwRev.y = 150;

		final Image infLevel = new Image(atlas.findRegion("ui-iphone-sandbox-level-infinity"));
		infLevel.x = 280;
		infLevel.y = 59;

		addActor(infSwaps);
		addActor(infSwRev);
		addActor(infSwGrp);
		addActor(infSwJmp);
		addActor(infLevel);
	}

	/**
	 * atlas is assigned in initialize; particlePool is exposed through getParticlePool.
	 */
	private Image backgroundImage;
	ParticlePool particlePool;
	TextureAtlas atlas;


	@SuppressWarnings("unchecked")
	private <T> T findTypedActor(final String actorName) {
		// Searches the whole stage, not only this group, and returns null when there is no stage
		// or no actor with that name. The cast is unchecked, so a wrong T shows up as a
		// ClassCastException where the caller assigns the result.
		return stage == null ? null : (stage.findActor(actorName) != null) ? (T) stage.findActor(actorName) : null;
	}

	
	/**
	 * Unknown meter names are ignored. If the new target gives an animation of at least 0.3
	 * seconds (for example 0.5), the looping score sound starts, unless it is already playing; a
	 * 0.2-second animation plays no sound. The sound handle is kept so act can stop it.
	 */
	public void updateMeter(final String meterName, final int aValue, final boolean animate) {
		final DisplayMeter dial = this.<DisplayMeter>findTypedActor(meterName);
		if (dial == null) {
			return;
		}
		
		dial.setTargetValue(aValue, animate);
		if (dial.getAnimDuration() >= MIN_METER_SOUND_THRESHOLD) {
			if (!makeMeterNoise) {
				makeMeterNoise = true;
				sndDisplayMeter = Welder.soundMgr.playSoundEffect(GameSound.ADD_SCORE_LOOP, true);
			}
		}
	}


	/**
	 * Returns false whenever gigawatts are disabled. For a special type, it returns true when that
	 * type is enabled in the current mode and the remaining special swaps are at or below
	 * getNumSpecialSwapsEnabled. Otherwise it returns true when remaining normal swaps are at or
	 * below the low-swap threshold; for example, with a threshold of 5 and 3 swaps left, it
	 * returns true.
	 */
	private boolean shouldShowRefillButton(SwapType type) {
		boolean result = false;

		if (Welder.gigawattMgr.gigawattsAreEnabled()) {
			if (type.isSpecialSwap()) {
				if (GameSystems.gametype.isSwapEnabled(type)) {
					int specialSwapLimit = GameSystems.gametype.getNumSpecialSwapsEnabled();
					int numSpecialSwaps = GameSystems.player.getNumSpecialSwapsRemaining();

					if (numSpecialSwaps <= specialSwapLimit) {
						result = true;
					}
				}
			} else {
				int totalSwapsLeft = GameSystems.player.getSwapsRemaining(SwapType.NORMAL);

				if (totalSwapsLeft <= GameSystems.gametype.getLowSwapThreshold()) {
					result = true;
				}
			}
		}

		return result;
	}


	/**
	 * Re-evaluates all state-dependent visuals: help button visibility, dim overlays, warning
	 * lights, and the refill buttons. REVERSE goes to whichever refill button its isSpecialSwap
	 * value selects.
	 */
	public void refresh() {
		final ImageButton btnSwapHelp = this.<ImageButton>findTypedActor(BUTTON_NAME_SWAP_HELP);
		if (btnSwapHelp != null) {
			btnSwapHelp.visible = GameSystems.gametype.specialSwapsEnabled();
		}

		updateDimmingElements();
		updateWarningLights();
		
		updateRefillButton(SwapType.NORMAL);
		updateRefillButton(SwapType.REVERSE);
	}


	private void updateDimmingElements() {
		// From stage 5 on, both tutorials are marked as viewed in settings; this method does not
		// save the settings.
		if (GameSystems.levelMgr.getStageNumber() >= 5) { // if not a first-time user, no dim to display!
			Welder.settings.setBoolean("viewedGigawattTutorial", true);
			Welder.settings.setBoolean("viewedWrenchTutorial", true);
		}

		// special swaps dimmer
		if (dimSpecialSwaps != null) {
			// Once special swaps are enabled, the overlay is removed and the field is nulled, so
			// later refreshes skip it; no button state changes here.
			if (GameSystems.gametype.specialSwapsEnabled()) {
				removeActor(dimSpecialSwaps);
				dimSpecialSwaps = null;
			} else {
				dimSpecialSwaps.visible = true;
			}
		}

		// gigawatt dimmer
		if (dimGigawattGauge != null) {
			// Same pattern for the gauge: while gigawatts are disabled, the overlay stays visible
			// and the powerplant button ignores touches; once they are enabled, the button is
			// re-enabled and the overlay is removed for good.
			if (Welder.gigawattMgr.gigawattsAreEnabled()) {
				dimGigawattGauge.visible = false;

				enableButton(BUTTON_NAME_POWERPLANT);

				removeActor(dimGigawattGauge);
				dimGigawattGauge = null;
			} else {
				dimGigawattGauge.visible = true;

				disableButton(BUTTON_NAME_POWERPLANT);
			}
		}

		// wrench counter dimmer
		if (dimWrenchCounter != null) {
			if (Welder.gigawattMgr.wrenchIsEnabled()) {
				dimWrenchCounter.visible = false;

				enableButton(BUTTON_NAME_WRENCH);

				removeActor(dimWrenchCounter);
				dimWrenchCounter = null;
			} else {
				dimWrenchCounter.visible = true;

				disableButton(BUTTON_NAME_WRENCH);
			}
		}
	}


	/**
	 * Toggles only touchability, not visibility; a button that is not found is ignored.
	 */
	private void enableButton(String buttonName) {
		final ImageButton button = findTypedActor(buttonName);
		if (button != null) {
			button.touchable = true;
		}
	}
	
	
	private void disableButton(String buttonName) {
		final ImageButton button = this.<ImageButton>findTypedActor(buttonName);
		if (button != null) {
			button.touchable = false;
		}		
	}
	
	
	/**
	 * In any mode other than NORMAL, visibility is left unchanged, so the buttons stay as
	 * initialize left them (hidden).
	 */
	public void updateRefillButton(SwapType type) {
		if (GameSystems.gametype == GameType.NORMAL) {
			final String btnName = type.isSpecialSwap() ? BUTTON_NAME_REFILL_SPECIAL : BUTTON_NAME_REFILL_SWAPS;
			final ImageButton btn = this.<ImageButton>findTypedActor(btnName);
			
			if (btn != null) {
				if (shouldShowRefillButton(type)) {
					btn.visible = true;
				} else {
					btn.visible = false;
				}
			}
		}
	}
	
	
	/**
	 * Unknown gauge names are ignored; thaw additionally unfreezes the gauge after its level is
	 * set.
	 */
	public void updateGauge(final String gaugeName, final float gaugeLevel, final boolean thaw) {
		final ChargeGauge gauge = this.<ChargeGauge>findTypedActor(gaugeName);

		if (gauge != null) {
			gauge.setLevel(gaugeLevel);

			if (thaw) {
				gauge.unfreeze();
			}
		}
	}


	public ParticlePool getParticlePool() {
		return particlePool;
	}


	/**
	 * Clamps x so the particle's right edge stays within a 600-pixel view. For example, a width of
	 * 80 at x 560 reaches 640, so x becomes 520. The particle is added to this group, so it draws
	 * above everything added earlier.
	 */
	public void createScoreParticle(final ScoreParticle scoreParticle, final float x, final float y, final float delay) {
		final Particle p = scoreParticle.createInstance(atlas);
		
		p.x = x;
		p.y = y;
		
		float viewWidth = 600;
		if (p.width + x >= viewWidth) {
			p.x = viewWidth - p.width;
		}
		
		p.evaporate(delay);
		addActor(p);
	}


	public void createTileParticle(final GameTile tile, final ScoreParticle scoreParticle, final float delay) {
		// Tile coordinates are relative to the board, so the board's position is added to place
		// the particle in HUD space.
		final float finalX = GameSystems.board.x + tile.x;
		final float finalY = GameSystems.board.y + tile.y;
		
		createScoreParticle(scoreParticle, finalX, finalY, delay);
	}


	public void addToWordTube(final GameWord word) {
		// Looked up on the stage by name; the call does nothing if no "wordtube" actor exists.
		final WordTube tube = this.<WordTube>findTypedActor("wordtube");
		if (tube != null) {
			tube.addWord(word);
		}
	}


	// ////////////////////////////////////////
	//
	// Component creation
	//
	// ////////////////////////////////////////

	private SoundButton createButton(final String buttonName, final int x, final int y) {
		// The skin style is looked up under the button's own name, and the HUD is set as the
		// listener so clicks reach click below.
		final SoundButton button = new SoundButton(skin.getStyle(buttonName, ImageButton.ImageButtonStyle.class), buttonName);

		button.x = x;
		button.y = y;
		button.setClickListener(this);

		return button;
	}


	private SwapMeter createSwapMeter(final String name, final AssetDescriptor<BitmapFont> fontDesc, final int maxDigits, final float x,
			final float y, final float width, final SwapType type, final PulsingImage light) {
		// Only the descriptor's file name is passed on, as the font path.
		final SwapMeter newMeter = new SwapMeter(name, fontDesc.fileName, maxDigits, type, light);
		newMeter.x = x;
		newMeter.y = y;
		newMeter.width = width;

		return newMeter;
	}


	private NumberMeter createNumberMeter(final String name, final AssetDescriptor<BitmapFont> fontDesc, final int maxDigits, final float x,
			final float y, final float width) {
		final NumberMeter newMeter = new NumberMeter(name, fontDesc.fileName, maxDigits);
		newMeter.x = x;
		newMeter.y = y;
		newMeter.width = width;

		return newMeter;
	}


	private ColoredMeter createColoredMeter(final String name, final AssetDescriptor<BitmapFont> fontDesc, final String rootName, final float x,
			final float y) {
		final ColoredMeter newMeter = new ColoredMeter(name, fontDesc.fileName, rootName);
		newMeter.x = x;
		newMeter.y = y;

		return newMeter;
	}


	private ChargeGauge createChargeGauge(final String name, final float x, final float y) {
		// Gauges use their own animation atlas from the asset manager; this local variable shadows
		// the board-atlas field.
		final TextureAtlas atlas = Welder.assetMgr.get(Assets.GAUGE_ANIM);
		final ChargeGauge newGauge = new ChargeGauge(name, "gauge", atlas);
		newGauge.x = x;
		newGauge.y = y;

		return newGauge;
	}


	private PulsingImage createWarningLight(final String name, final float x, final float y) {
		// The region and the actor name are the same string; the light starts hidden until its
		// swap meter shows it.
		PulsingImage light = new PulsingImage(atlas.findRegion(name), Scaling.stretch, 1, name);
		light.x = x;
		light.y = y;

		light.hide();

		return light;
	}


	// ////////////////////////////////////////
	//
	// Listeners
	//
	// ////////////////////////////////////////

	@Override
	public void click(final Actor actor, final float x, final float y) {
		// Names are compared by reference, so a branch matches only when the actor's name is the
		// very constant passed to createButton. Most branches log an analytics event before
		// acting.
		Gdx.app.log(DEBUG_TAG, "clicked " + actor);

		if (actor.name == BUTTON_NAME_APOCSWAP) {
			handleApocSwapButton();
		} else if (actor.name == BUTTON_NAME_UNDO) {
			handleUndoButton();
		} else if (actor.name == BUTTON_NAME_WRENCH) {
			Welder.flurry.logGameState(FlurryEvent.GAME_WRENCH);
			Welder.gigawattMgr.purchaseWrenches();
		} else if (actor.name == BUTTON_NAME_POWERPLANT) {
			Welder.flurry.logGameState(FlurryEvent.GAME_POWERPLANT);
			Welder.panelMgr.openPowerPlantPanel();
		} else if (actor.name == BUTTON_NAME_REFILL_SWAPS) {
			Welder.flurry.logGameState(FlurryEvent.GAME_TRIGGERSWAPREFILL);
			// false buys a refill of normal swaps; the special branch below passes true.
			Welder.gigawattMgr.purchaseSwapRefill(false);
		} else if (actor.name == BUTTON_NAME_REFILL_SPECIAL) {
			Welder.flurry.logGameState(FlurryEvent.GAME_TRIGGERSPECIALSWAPREFILL);
			Welder.gigawattMgr.purchaseSwapRefill(true);
		} else if (actor.name == BUTTON_NAME_SWAP_HELP) {
			handleSpecialHelpButton();
		}
	}


	/**
	 * Does nothing if special swaps are off in this mode. Otherwise it walks the swap types from
	 * last to first and forces the intro alert for each special type enabled in the mode.
	 */
	private void handleSpecialHelpButton() {
		if (GameSystems.gametype.specialSwapsEnabled()) {
			Welder.flurry.logEvent(FlurryEvent.GAME_SPECIALSWAPSTUTORIAL);
			for (int i = SwapType.staticValues.length - 1; i >= 0; i--) {
				SwapType type = SwapType.staticValues[i];

				// Jump, group rev
				if (type.isSpecialSwap() && GameSystems.gametype.isSwapEnabled(type)) {
					Welder.popupMgr.forceAlert(new AlertPopupIntroSpecialType(type));
				}
			}
		}
	}

	
	private void handleUndoButton() {
		Welder.flurry.logEvent(FlurryEvent.GAME_UNDO);
		board.getTileManager().undoLastMove();
	}
	
	
	/**
	 * Never acts in BROKEN mode. The "invokedApocSwap" flag is saved and the HUD refreshed before
	 * the cost check. Without a free swap and without enough gigawatts, an alert with the cost is
	 * shown; otherwise a confirm popup opens.
	 */
	private void handleApocSwapButton() {
		// can't do apoc swap on broken
		if (GameSystems.gametype != GameType.BROKEN) {
			Welder.flurry.logGameState(FlurryEvent.GAME_APOCALYPSESWAPBUTTON);
			
			final int apocCost = Welder.gigawattMgr.getApocSwapCost();
			final boolean hasFreeApocSwap = GameSystems.player.hasFreeApocSwap();

			Welder.settings.setBoolean("invokedApocSwap", true);

			Welder.settings.saveSettings();
			GameSystems.hud.refresh();

			// check if free swap, or enough gigawatts
			if (!hasFreeApocSwap && !Welder.gigawattMgr.canAfford(apocCost)) {
				final String msg = Welder.strings.get("alert_noAS", apocCost);
				Welder.popupMgr.alert(new AlertPopupInsufficientGigawatts(msg));
			} else {
				final ConfirmPopupApocalypse popup = new ConfirmPopupApocalypse();
				// The callback uses apocCost and hasFreeApocSwap as captured when the button was
				// pressed. "No" does nothing.
				Welder.popupMgr.confirm(popup, new ConfirmResult() {
					@Override
					public void no() {
					}

					@Override
					public void yes() {
						// check again just in case
						if (GameSystems.gametype != GameType.SANDBOX && !hasFreeApocSwap) {
							// Only checked when assertions are enabled; purchaseApocSwap runs
							// either way.
							assert (Welder.gigawattMgr.canAfford(apocCost));

							Welder.gigawattMgr.purchaseApocSwap();
						}
						// Runs after any charge, and also in sandbox mode or with a free swap,
						// where nothing is charged.
						GameSystems.hud.executeApocSwap();
					}
				});
			}
		}
	}
	
	
	/**
	 * Opens the apocalypse-swap panel on top of the current panel stack.
	 */
	public void executeApocSwap() {
		Welder.panelMgr.pushPanel(new PanelApocalypseSwap());
	}
	

	/**
	 * The indicator shows when a free swap exists or the cost is affordable, and never in BROKEN
	 * mode.
	 */
	public void updateApocSwapButton() {
		boolean freeApocSwap = GameSystems.player.hasFreeApocSwap();
		final int apocSwapCost = Welder.gigawattMgr.getApocSwapCost();
		boolean canAffordApocSwap = Welder.gigawattMgr.canAfford(apocSwapCost);
		
		boolean showIndicator = (freeApocSwap || canAffordApocSwap);
		
		// always hide apoc swap button on broken - you can't use it on a broken board!
		if (GameSystems.gametype == GameType.BROKEN) {
			showIndicator = false;
		}
		
		final Image indicator = this.<Image>findTypedActor("apocSwapIndicator");
		if (indicator != null) {
			indicator.visible = showIndicator;
		}		
	}

	
	/**
	 * Plays the lights once, without looping.
	 */
	public void startVegasLights() {
		startVegasLights(false);
	}


	public void startVegasLights(boolean loop) {
		final VegasLights lights = this.<VegasLights>findTypedActor("vegasLights");

		if (lights != null) {
			lights.setLooping(loop);
			lights.start();
		}
	}


	public void stopVegasLights() {
		final VegasLights lights = this.<VegasLights>findTypedActor("vegasLights");

		if (lights != null) {
			lights.stop();
		}
	}


	/**
	 * Does nothing before initialize or in sandbox mode. The test uses the total swaps across all
	 * types, so all four lights switch together; for example, with a threshold of 5 and 4 swaps
	 * left, every light shows.
	 */
	public void updateWarningLights() {
		if (swapMeters == null) {
			return;
		}

		if (GameSystems.gametype != GameType.SANDBOX) {
			final int totalSwaps = GameSystems.player.getTotalSwapsRemaining();
			final boolean showWarning = (totalSwaps <= GameSystems.gametype.getLowSwapThreshold());

			for (int i = 0; i < swapMeters.length; i++) {
				final SwapMeter meter = swapMeters[i];

				if (meter != null) {
					if (showWarning) {
						meter.showWarningLight();
					} else {
						meter.hideWarningLight();
					}
				}
			}
		}
	}


	/**
	 * Requires initialize to have run, since swapMeters is read without a null check. Both gauges
	 * go berserk, the lights loop, and every swap meter is enabled with its warning light forced
	 * on.
	 */
	public void goBerserk() {
		final ChargeGauge swapGauge = this.<ChargeGauge>findTypedActor("swapGauge");
		if (swapGauge != null) {
			swapGauge.goBerserk();
		}

		final ChargeGauge specialGauge = this.<ChargeGauge>findTypedActor("specialGauge");
		if (specialGauge != null) {
			specialGauge.goBerserk();
		}

		startVegasLights(true);

		for (int i = 0; i < swapMeters.length; i++) {
			SwapMeter meter = swapMeters[i];
			if (meter != null) {
				meter.enable();
				meter.showWarningLight(true);
			}
		}
	}


	/**
	 * Resets both gauges and stops the lights; swap meter warning lights are left as they are.
	 */
	public void reset() {
		final ChargeGauge swapGauge = this.<ChargeGauge>findTypedActor("swapGauge");
		if (swapGauge != null) {
			swapGauge.reset();
		}

		final ChargeGauge specialGauge = this.<ChargeGauge>findTypedActor("specialGauge");
		if (specialGauge != null) {
			specialGauge.reset();
		}

		stopVegasLights();
	}


	/**
	 * Depth-first over the actor tree: an actor that is both a StageAnimation and a Group is
	 * updated first, then its children.
	 */
	private void updateStageAnims(final Group root) {
		for (final Actor child : root.getActors()) {
			if (child instanceof StageAnimation) {
				final StageAnimation stageAnim = (StageAnimation) child;
				stageAnim.updateAnimation();
			}

			if (child instanceof Group) {
				final Group group = (Group) child;
				updateStageAnims(group);
			}
		}
	}


	/**
	 * Needs a non-null stage and covers every actor on it, not just the HUD's children.
	 */
	public void updateAllStageAnims() {
		updateStageAnims(stage.getRoot());
	}


	/**
	 * Same walk as updateAllStageAnims, but restarts each animation.
	 */
	public void restartStageAnims() {
		restartStageAnims(stage.getRoot());
	}


	private void restartStageAnims(final Group root) {
		for (final Actor child : root.getActors()) {
			if (child instanceof StageAnimation) {
				final StageAnimation stageAnim = (StageAnimation) child;
				stageAnim.restart();
			}

			if (child instanceof Group) {
				final Group group = (Group) child;
				restartStageAnims(group);
			}
		}
	}


	/**
	 * Removes the background and the two purchase buttons; the buttons are found by name through
	 * the stage search.
	 */
	public void destroy() {
		// These are children of the HUD group, not of the stage root.
		removeActor(backgroundImage);

		removeActor(this.<Actor>findTypedActor("powerplant"));
		removeActor(this.<Actor>findTypedActor("addWrench"));
	}
}
