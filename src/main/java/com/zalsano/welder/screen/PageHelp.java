/*
 * Builds the help menu page: a title header, a submenu of four buttons for tips, game rules, the
 * word list and scoring, and a footer home button. Page routes each table button's click here by
 * name. Every submenu choice logs an event. It then pushes another page, opens an external
 * address, shows a popup, or pushes a panel through a separate manager.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.Welder;
import com.zalsano.welder.popup.AlertPopupWordList;
import com.zalsano.welder.ui.LightboxButton;

public class PageHelp extends Page {

	public PageHelp() {
		super("help", "help");
		
		hasUniqueHeader = true;
	}
	
	
	@Override
	public void click(Actor actor, float x, float y) {
		
		//the home button clears any open popups before leaving the page
		if (actor.name == "home") {
			// Clears popups held by the shared popup manager, including a word list opened from
			// this page, before the manager goes back.
			Welder.popupMgr.clearAllPopups();
			manager.goBack();
		}
		
		else if (actor.name == "tips") {
			Welder.flurry.logEvent(FlurryEvent.HELP_TIPS);
			manager.push(new PageTips());
		}
		
		else if (actor.name == "gamerules") {
			Welder.flurry.logEvent(FlurryEvent.HELP_GAMERULES);
			Welder.getRequestHandler().openUri("http://wordgame.example/rules");
		}
		
		else if (actor.name == "wordlist") {
			Welder.flurry.logEvent(FlurryEvent.HELP_WORDLIST);
			// The word list appears as a popup over this page rather than as a new page, so the
			// page stack is unchanged.
			Welder.popupMgr.alert(new AlertPopupWordList());
		}
		
		else if (actor.name == "scoring") {
			Welder.flurry.logEvent(FlurryEvent.HOME_SCORING);
			// Scoring is pushed onto the panel manager rather than the page manager used for tips.
			Welder.panelMgr.pushPanel(new PanelScoring());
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
		ImageButton btnTips = new LightboxButton(manager.skin, "tips");
		ImageButton btnGameRules = new LightboxButton(manager.skin, "gamerules");
		ImageButton btnWordList = new LightboxButton(manager.skin, "wordlist");
		ImageButton btnScoring = new LightboxButton(manager.skin, "scoring");
		
		submenu.row().expandX().center();
		submenu.add(btnTips);
		submenu.row();
		submenu.add(btnGameRules);
		submenu.row();
		submenu.add(btnWordList);
		submenu.row();
		submenu.add(btnScoring);
		
		//sub menu can expand and take up the full body
		submenu.pack();
		
		return submenu;
	}
	
	
	@Override
	protected void addFooterRows(Table footer) {
		addCommonHomeButton(footer);
	}

	
}
