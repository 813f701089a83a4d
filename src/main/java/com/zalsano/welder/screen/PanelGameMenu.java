/*
 * In-game menu panel that lays out player stats, a word lookup field with search and mute buttons,
 * two volume sliders and a navigation button grid, then routes clicks by actor name. Slider moves
 * go straight to the sound manager through changed(), and settings are saved only when the panel
 * is retracted. Several buttons push another panel under this one and then retract it, so the
 * pushed panel is left on top.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.Language;
import com.zalsano.welder.Stat;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.AlertResult;
import com.zalsano.welder.ui.ColoredSlider;
import com.zalsano.welder.ui.DimButton;
import com.zalsano.welder.ui.SharedUI;
import com.zalsano.welder.ui.StatLabel;

public class PanelGameMenu extends Panel implements ColoredSlider.ValueChangedListener {

	private static final int SLIDER_WIDTH = 475;
	private static final int SLIDER_HEIGHT = 76;
	private static final int DEFAULT_PADDING = 14;

	/**
	 * Kept as fields so changed() can tell the two sliders apart by identity.
	 */
	ColoredSlider sfxSlider;
	ColoredSlider ambSlider;

	public PanelGameMenu() {
		bCanRetract = true;
	}

	@Override
	public void setupTable(Table table) {
		Table statTable = createStatTable();
		Table buttonGrid = createButtonGrid();
		Table midTable = createMidTable();
		
		Label.LabelStyle sliderLabelStyle = skin.getStyle("large", Label.LabelStyle.class);
		Label sfxVol = new Label(Welder.strings.get("panel_gamemenu_21"), sliderLabelStyle);
		Label ambVol = new Label(Welder.strings.get("panel_gamemenu_43"), sliderLabelStyle);
		// Each slider starts at the sound manager's current level, so opening the menu shows the
		// live volumes.
		sfxSlider = SharedUI.createSlider(this);
		sfxSlider.setValue(Welder.soundMgr.getSfxVolume());
		ambSlider = SharedUI.createSlider(this);
		ambSlider.setValue(Welder.soundMgr.getAmbVolume());

		table.row().pad(DEFAULT_PADDING);
		table.add(statTable).fillX();
		
		table.row();
		table.add(midTable);

		table.row();
		table.add(sfxVol);
		table.row();
		table.add(sfxSlider).width(SLIDER_WIDTH).height(SLIDER_HEIGHT);
		table.row();
		table.add(ambVol);
		table.row();
		table.add(ambSlider).width(SLIDER_WIDTH).height(SLIDER_HEIGHT);

		table.row();
		table.add(buttonGrid);
	}

	private Table createMidTable() {
		Table table = new Table();
		Table lookupTable = createLookupTable();	

		DimButton btnSearch = new DimButton(skin, "search");
		DimButton btnMute = new DimButton(skin, "mute");
		// Mute starts checked to match the current mute state; click() later copies the checked
		// state back to the sound manager.
		btnMute.setChecked(Welder.soundMgr.isMuted());

		table.row();
		table.add(lookupTable);
		table.add(btnSearch).padLeft(10);
		table.add(btnMute).padLeft(60);
		
		return table;
	}

	private Table createLookupTable() {
		Table table = new Table();
		
		String hintText = Welder.strings.get("panel_gamemenu_56").toUpperCase();
		// The last argument names the field "textfield", which is the name getSearchFieldText
		// looks up on the stage.
		TextField textfield = new TextField("", hintText, skin.getStyle(TextField.TextFieldStyle.class), "textfield");
		
		table.setBackground(new NinePatch(skin.getRegion("ui-search-field")));

		table.row();
		table.add(textfield).width(284);
		table.pack();
		
		return table;
	}

	private Table createStatTable() {
		Label.LabelStyle redText = skin.getStyle("largeRed", Label.LabelStyle.class);

		// Example: a best word value of 42 gives "42 " followed by the localized points word.
		String ptsText = String.format("%d %s", Welder.stats.getBestWordValue(), Welder.strings.get("menu_pts"));

		Label highestPts = new Label(ptsText, redText);
		
		Table table = new Table();
		// 8 = left, 1 = center
		table.defaults().align(8);
		table.row();
		table.add(createStatLabel("panel_gamemenu_22", Welder.stats.getBestWordString()));
		// This one row is centred while the other rows use the left-aligned default.
		table.row().align(1);
		table.add(highestPts);
		
		table.row();
		table.add(createStatLabel("panel_gamemenu_23", GameSystems.player.getTotalWordsWelded()));
		table.row();
		table.add(createStatLabel("panel_gamemenu_24", Welder.stats.getInteger(Stat.cascadedWordCount)));
		table.row();
		table.add(createStatLabel("panel_gameover_48", Welder.stats.getInteger(Stat.longestCascade)));
		table.row();
		table.add(createStatLabel("panel_gamemenu_26", Welder.stats.getInteger(Stat.hotTilesCleared)));
		table.row();
		table.add(createStatLabel("panel_gamemenu_27", Welder.stats.getInteger(Stat.brokenTilesCleared)));
		
		return table;
	}

	private Table createButtonGrid() {
		DimButton btnScoring = new DimButton(skin, "scoring");
		DimButton btnTutorial = new DimButton(skin, "tutorial");
		DimButton btnHome = new DimButton(skin, "home");
		DimButton btnRestart = new DimButton(skin, "restart");
		DimButton btnPlay = new DimButton(skin, "play");
		DimButton btnGWAbout = new DimButton(skin, "about-gigawatts");
		DimButton btnGWGet = new DimButton(skin, "get-gigawatts");

		Table table = new Table();
		table.defaults().padBottom(DEFAULT_PADDING);
		
		table.row();
		table.add();
		{
			Table helpTable = new Table();
			helpTable.row();
			helpTable.add(btnScoring).padRight(DEFAULT_PADDING);
			helpTable.add(btnTutorial);
			helpTable.pack();
			
			Table gigawattTable = new Table();
			gigawattTable.add(btnGWAbout).padRight(DEFAULT_PADDING);
			gigawattTable.add(btnGWGet);
			gigawattTable.pack();
			
			// colspan(3) lets the help table span the three columns used by the home, restart and
			// play row below.
			table.row().colspan(3);
			table.add(helpTable);
			
			table.row();
			table.add(btnHome).padRight(DEFAULT_PADDING);
			table.add(btnRestart).padRight(DEFAULT_PADDING);
			table.add(btnPlay);
			
			table.row().colspan(3);
			table.add(gigawattTable);
		}

		return table;
	}

	private StatLabel createStatLabel(String key, Object val) {
		return new StatLabel(skin, Welder.strings.get(key), val);
	}

	@Override
	public void click(Actor actor, float x, float y) {
		// Base handling runs first, before the name-based dispatch below.
		super.click(actor, x, y);
		
		if (actor.name == "home") {
			Welder.flurry.logGameState(FlurryEvent.GAMEMENU_HOME);
			Welder.soundMgr.playSoundEffect(GameSound.BUTTON_PREV);
			GameSystems.gameStateMgr.gotoMainMenu();
		} else if (actor.name == "restart") {
			GameSystems.gameStateMgr.handleRestartButton();
		} else if (actor.name == "play") {
			Welder.soundMgr.playSoundEffect(GameSound.BUTTON_NEXT);
			stack.retractTopPanel();
		} else if (actor.name == "scoring") {
			Welder.flurry.logGameState(FlurryEvent.GAME_SCORING);
			// The new panel is placed beneath the menu and the menu is retracted, leaving the
			// scoring panel on top; the tutorial branch follows the same pattern.
			stack.pushUnder(new PanelScoring());
			stack.retractTopPanel();
		} else if (actor.name == "tutorial") {
			stack.pushUnder(new PanelTutorial());
			stack.retractTopPanel();
		} else if (actor.name == "about-gigawatts") {
			Welder.panelMgr.openPowerPlantPanel(true);
			stack.retractTopPanel();
		} else if (actor.name == "get-gigawatts") {
			Welder.gigawattMgr.openGigawattStore();
		} else if (actor.name == "search") {
			// Hides the onscreen keyboard, then checks the typed word.
			Gdx.input.setOnscreenKeyboardVisible(false);
			doWordLookup();
		} else if (actor.name == "mute") {
			Button btn = (Button) actor;
			if (btn != null) {
				Welder.soundMgr.setMuted(btn.isChecked());
			}
		}
	}

	/**
	 * Checks the search text in order. A length outside MIN_WORD_LENGTH..MAX_WORD_LENGTH gives the
	 * bad-lookup alert, and a dictionary word gives an alert whose OK retracts the menu. A proper
	 * noun gets its own alert, and anything else goes to suggestWord in uppercase. Example: a
	 * typed "cat" that is in range and in the dictionary shows its alert with "CAT".
	 */
	private void doWordLookup() {
		
		final String text = getSearchFieldText();
		final String uppercaseWord = text.toUpperCase();

		// Both bounds are allowed: a length equal to MIN_WORD_LENGTH or MAX_WORD_LENGTH passes.
		boolean invalidWord = text == null || text.length() < Language.MIN_WORD_LENGTH || text.length() > Language.MAX_WORD_LENGTH;

		if (invalidWord) {
			Welder.getRequestHandler().alert("", Welder.strings.get("menu_lookupbad"), null);
		} else {
			// The dictionary and proper-noun checks use the text as typed; only the alerts and the
			// suggestion use the uppercase copy.
			boolean isWordAvailable = Welder.language.getDictionary().contains(text);
			if (isWordAvailable) {
				Welder.getRequestHandler().alert("", Welder.strings.get("menu_wordavail", uppercaseWord), new AlertResult() {
					@Override
					public void ok() {
						stack.retractTopPanel();
					};
				});
			} else {
				boolean isProperNoun = Welder.language.isProperNoun(text);
				if (isProperNoun) {
					Welder.getRequestHandler().alert("", Welder.strings.get("menu_propernoun", uppercaseWord), null);
				} else {
					Welder.getRequestHandler().suggestWord(uppercaseWord);
				}
			}
		}
	}

	/**
	 * Returns the text of the stage actor named "textfield", or null when that actor is missing or
	 * is not a TextField.
	 */
	private String getSearchFieldText() {
		Actor a = stage.findActor("textfield");
		String text = null;
		
		if(a instanceof TextField) {
			TextField t = (TextField) a;
			text = t.getText();
		}
		
		return text;
	}

	@Override
	public void changed(ColoredSlider slider, float value) {
		if (slider == sfxSlider) {
			Welder.soundMgr.setSfxVolume(value);
		} else if (slider == ambSlider) {
			Welder.soundMgr.setAmbVolume(value);
		}
	}

	@Override
	protected void onRetracted() {
		super.onRetracted();
		Gdx.input.setOnscreenKeyboardVisible(false);
		// Saving here persists volume and mute changes made while the menu was open.
		Welder.settings.saveSettings();
	}
}
