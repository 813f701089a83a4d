/*
 * Builds the options menu and turns its widget events into changes to sound and stored settings.
 * createSubMenu builds the controls and seeds each one from the sound manager or the settings.
 * click handles buttons and checkboxes by actor name, and changed applies slider moves through the
 * ValueChangedListener interface. A confirmed game reset calls updateControls so the visible
 * widgets match the restored defaults. Settings writes stay in memory until onRemove saves them
 * when the page leaves.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.Welder;
import com.zalsano.welder.popup.PopupManager;
import com.zalsano.welder.ui.ColoredSlider;
import com.zalsano.welder.ui.ConfirmResult;
import com.zalsano.welder.ui.DimButton;
import com.zalsano.welder.ui.LightboxButton;
import com.zalsano.welder.ui.SharedUI;

public class PageOptions extends Page implements ColoredSlider.ValueChangedListener {

	private static final String BUTTON_NAME_REACTIVATE_TUT = "reactivate_tut";
    private static final String BUTTON_NAME_RESET_GAME = "reset_game";
    private static final String BUTTON_NAME_MUTE = "mute";

	private static final int SLIDER_PADDING = 40;

	/**
	 * Kept as fields so changed can tell the sliders apart by identity and updateControls can
	 * refresh them after a reset.
	 */
	ColoredSlider sfxSlider;
	ColoredSlider ambSlider;

    /**
     * Assigned in createSubMenu, and updateControls relies on them, so updateControls must only
     * run after the page body has been built.
     */
    CheckBox cbNoScreenDim;
    CheckBox cbDisableGC;

	public PageOptions() {
		super("options", "options");
		hasUniqueHeader = true;
	}
	
	@Override
	public void click(Actor actor, float x, float y) {
		// Dispatch is by actor name, so each name here must match the name given to the widget in
		// createSubMenu or createCheckBox, or the click does nothing.
		if(actor.name == "home") {
			manager.goBack();
		} else if(actor.name == BUTTON_NAME_REACTIVATE_TUT) {
            Welder.flurry.logEvent(FlurryEvent.OPTIONS_REACTIVATETUTORIAL);
			PopupManager.clearPopupPreferences();			
		} else if(actor.name == BUTTON_NAME_RESET_GAME) {
            Welder.flurry.logEvent(FlurryEvent.OPTIONS_RESET);
            // The reset runs only from the yes() callback of the confirmation dialog; no() leaves
            // everything unchanged.
            Welder.getRequestHandler().confirm(Welder.strings.get("alert_reset_msg"), Welder.strings.get("menu_reset"), new ConfirmResult() {
				@Override public void yes() {
					Welder.resetAllGameData();
					// Refreshes the sliders and checkboxes so they show the defaults instead of
					// the values chosen before the reset.
					updateControls();
				}
				@Override
				public void no() {
						
				}
			});
		} else if(actor.name == BUTTON_NAME_MUTE) {
            Welder.flurry.logEvent(FlurryEvent.OPTIONS_MUTE);
            Button btn = (Button)actor;
			// isChecked reads the toggle state after the click, so a checked mute button means
			// muted, which matches how createSubMenu seeds it from isMuted.
			if(btn != null) Welder.soundMgr.setMuted(btn.isChecked());
		} else if(actor.name == "noscreendim") {
            CheckBox cbox = (CheckBox)actor;
            if (cbox != null) {
                // Writes only to the in-memory settings; the change reaches storage when onRemove
                // calls saveSettings.
                Welder.settings.setNoScreenDim(cbox.isChecked());
                Welder.flurry.logEvent(FlurryEvent.GAME_CHECKBOX);
            }
		} else if(actor.name == "disableopenfeint") {
            CheckBox cbox = (CheckBox)actor;
            if (cbox != null) {
                Welder.settings.setDisableOpenFeint(cbox.isChecked());
                Welder.flurry.logEvent(FlurryEvent.GAME_CHECKBOX);
            }
		}
	}

	@Override
	public void changed(ColoredSlider slider, float value) {
		// Compares references, so any slider not stored in these two fields is ignored.
		if(slider == sfxSlider) {
			Welder.soundMgr.setSfxVolume(value);
		} else if(slider == ambSlider) {
			Welder.soundMgr.setAmbVolume(value);
        }
	}

	@Override
	protected void addHeaderRows(Table header) {
		addHeaderTitle(header, name);
	}
	
	@Override
	protected void addBodyRows(Table body) {
		Table submenu = createSubMenu();
		
		body.row().expandX().expandY().center();
		body.add(submenu);
	}
	
	/**
	 * The checkbox name doubles as its settings key: "noscreendim" is both the actor name that
	 * click matches and the key read for the initial checked state, which is false when the key is
	 * unset.
	 */
	private CheckBox createCheckBox(String name) {
		CheckBox.CheckBoxStyle cbStyle = manager.skin.getStyle("default", CheckBox.CheckBoxStyle.class);
		CheckBox newCheckBox = new CheckBox("", cbStyle, name);
		newCheckBox.setClickListener(this);
        newCheckBox.setChecked(Welder.settings.getBoolean(name, false));
		return newCheckBox;
	}
	
	private Table createSubMenu() {
		Table table = createSubMenuTable();
		
		ImageButton btnReactivateTut = new LightboxButton(manager.skin, BUTTON_NAME_REACTIVATE_TUT);
		ImageButton btnResetGame = new LightboxButton(manager.skin, BUTTON_NAME_RESET_GAME);
		DimButton btnMute = new DimButton(manager.skin, BUTTON_NAME_MUTE);
		btnMute.setChecked(Welder.soundMgr.isMuted());
		cbNoScreenDim = createCheckBox("noscreendim");
		cbDisableGC = createCheckBox("disableopenfeint");
		
		Image imgAmbVol = new Image(manager.atlas.findRegion("menu-options-label-ambience-vol"));
		Image imgSfxVol = new Image(manager.atlas.findRegion("menu-options-label-sfx-vol"));
		Image imgNoDim = new Image(manager.atlas.findRegion("menu-options-label-no-screen-dim"));
		Image imgDisableGC = new Image(manager.atlas.findRegion("options-menu-disable-openfeint"));
		
		sfxSlider = SharedUI.createSlider(this);
		sfxSlider.setValue(Welder.soundMgr.getSfxVolume());
		
		ambSlider = SharedUI.createSlider(this);
		ambSlider.setValue(Welder.soundMgr.getAmbVolume());
			
		// alignment values: 8 = left, 16 = right
		Table cbTable = new Table();
		cbTable.row();
		cbTable.add(cbNoScreenDim).align(16);
		cbTable.add(imgNoDim).padBottom(5).align(8);
		cbTable.add(cbDisableGC).align(16).padLeft(20);
		cbTable.add(imgDisableGC).padBottom(5).align(8);
		cbTable.pack();

		// Every cell in the outer table spans four columns, matching the four cells in cbTable's
		// single row, so each single-widget row is centred over the full width.
		table.defaults().colspan(4);
		table.row();
        // A bottom padding of -330 makes this row take less height than the button, so the rows
        // after it are laid out over the button's area instead of below it.
        table.add(btnMute).padLeft(400).padBottom(-330);
        table.row();
		table.add(imgSfxVol);
		table.row();
		// The negative top padding pulls each slider 10 units toward its label image, and
		// SLIDER_PADDING keeps the filled width 40 units in from each side.
		table.add(sfxSlider).fillX().padLeft(SLIDER_PADDING).padRight(SLIDER_PADDING).padTop(-10);
		table.row();
		table.add(imgAmbVol);
		table.row();
		table.add(ambSlider).fillX().padLeft(SLIDER_PADDING).padRight(SLIDER_PADDING).padTop(-10);
		table.row().align(8).padLeft(26);
		table.add(cbTable);
		table.row().expandX().center();
        table.add(btnReactivateTut);
        table.row();
        table.add(btnResetGame).padBottom(10);
		
		table.pack();
		
		return table;
	}
		
	@Override
	protected void addFooterRows(Table footer) {
		addCommonHomeButton(footer);
	}
	
	@Override
	public void onRemove() {
		super.onRemove();
		Welder.settings.saveSettings(); // save when the page is removed
	}
	
	/**
	 * Resets the sound manager first so the sliders read the default volumes; the checkboxes
	 * re-read the same keys and false default that createCheckBox used.
	 */
	private void updateControls() {
		Welder.soundMgr.resetToDefaults();
		
		sfxSlider.setValue(Welder.soundMgr.getSfxVolume());
		ambSlider.setValue(Welder.soundMgr.getAmbVolume());
		
		cbNoScreenDim.setChecked(Welder.settings.getBoolean("noscreendim", false));
		cbDisableGC.setChecked(Welder.settings.getBoolean("disableopenfeint", false));
	}

}
