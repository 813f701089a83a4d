/*
 * Builds the bonus-modes menu page with buttons for two extra game modes. Each button's active
 * state shows whether its mode is unlocked or purchased. Clicks on the table buttons arrive in
 * click by name. An active button starts its mode through the manager and an inactive one shows a
 * locked alert. The second mode may instead start a purchase that activates its button when done.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.GameType;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.LightboxButton;

public class PageBonusModes extends Page {
	
	public PageBonusModes() {
		super("bonus-modes", "bonus");
		
		hasUniqueHeader = true;
	}
	
	
	@Override
	public void click(Actor actor, float x, float y) {
		
		if (actor.name == "home") {
			manager.goBack();
		}
		
		else if (actor.name == "sandbox") {
			LightboxButton btn = (LightboxButton) actor;
			if (btn != null) {
				if (btn.isActive()) {
					manager.playGame(GameType.SANDBOX);
					Welder.flurry.logEvent(FlurryEvent.BONUS_SANDBOX_LAUNCH);
				}
				else {
					Welder.popupMgr.alertNoSuppress("menu_sandboxlocked");
					Welder.flurry.logEvent(FlurryEvent.BONUS_SANDBOX_LAUNCH);
				}
			}
		}
		
		else if (actor.name == "broken") {
			// Declared final so the anonymous callback below can capture it.
			final LightboxButton btn = (LightboxButton) actor;
			if (btn != null) {
				if (btn.isActive()) {
					manager.playGame(GameType.BROKEN);
					Welder.flurry.logEvent(FlurryEvent.BONUS_BROKEN);
				}
				else if (!Welder.stats.isGameModeUnlocked(GameType.BROKEN)){
					Welder.popupMgr.alertNoSuppress("menu_brokenlocked");
					Welder.flurry.logEvent(FlurryEvent.BONUS_BROKEN);
				}
				else {
					Welder.gigawattMgr.purchaseBrokenMode(new LoadingCallback() {
						
						@Override
						public void onLoaded() {
							// Only the button state changes here; the player must click again to
							// start the mode.
							btn.setActive(true);
						}
					});
				}
			}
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
	
	private Table createSubMenu() {
		
		//create submenu table with background
		Table submenu = createSubMenuTable();
		
		//create buttons
		LightboxButton btnSandbox = new LightboxButton(manager.skin, "sandbox");
		btnSandbox.setActive(Welder.stats.isGameModeUnlocked(GameType.SANDBOX));
		LightboxButton btnBroken = new LightboxButton(manager.skin, "broken");
		// This button's active flag follows purchase rather than unlock, which lets click handle
		// the unlocked-but-unpurchased case separately.
		btnBroken.setActive(Welder.gigawattMgr.isBrokenModePurchased());
		
		//lay out submenu table
		submenu.defaults().pad(-5);
		submenu.row().expandX().center();
		submenu.add(btnSandbox);
		submenu.row();
		submenu.add(btnBroken);
		
		
		//table must pack for button to be positioned
		submenu.pack();
		
		return submenu;
	}
	
	
	@Override
	protected void addFooterRows(Table footer) {
		addCommonHomeButton(footer);
	}

	
}
