package com.zalsano.welder.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.LightboxButton;

public class PageAbout extends Page {

	public PageAbout() {
		super("about", "about");
		
		// A unique header stops Page from presetting this header's height from the previous page's
		// header.
		hasUniqueHeader = true;
	}
	
	
	@Override
	public void click(Actor actor, float x, float y) {
		
		// Home returns through the manager's goBack. The device back key also lands here, since
		// handleBackButton clicks a footer button named home first.
		if (actor.name == "home") {
			manager.goBack();
		}
		
		else if (actor.name == "credits") {
			Welder.flurry.logEvent(FlurryEvent.ABOUT_CREDITS);
			manager.push(new PageCredits());
		}
		
		else if (actor.name == "highline") {
			Welder.flurry.logEvent(FlurryEvent.ABOUT_ZALSANO);
			Welder.getRequestHandler().openUri("http://studio.example");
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
		ImageButton btnCredits = new LightboxButton(manager.skin, "credits");
		ImageButton btnHighLine = new LightboxButton(manager.skin, "highline");
		Image copyright = new Image(manager.atlas.findRegion("menu-about-copyright"));
		
		submenu.row();
		submenu.add(btnCredits);
		submenu.row();
		submenu.add(btnHighLine);
		submenu.row();
		submenu.add(copyright).padBottom(-200);
		
		
		//sub menu can expand and take up the full body
		submenu.pack();
		
		return submenu;
	}
	
	
	@Override
	protected void addFooterRows(Table footer) {
		addCommonHomeButton(footer);
		
		/*
		 * Build type and version label, right aligned and
		 * pulled up by its own height.
		 */ 
		boolean isDebugBuild = Welder.getRequestHandler().isBuildDebuggable();
		String debugReleaseText = isDebugBuild ? "debug" : "release";
		String versionName = Welder.getRequestHandler().getVersionName();
		String displayVersion = String.format("%s: %s", debugReleaseText, versionName);
		Label lblVersion = new Label(displayVersion, manager.skin);
		// Invalidate before reading the preferred height so the height reflects the new text.
		lblVersion.invalidate();
		int versionHeight = Math.round(lblVersion.getPrefHeight());
		
		footer.row().align(16);
		// The negative top padding lifts the row by the label's full height toward the home button
		// row; a 30-unit-tall label gets padTop(-30).
		footer.add(lblVersion).padTop(versionHeight*-1).padRight(12);
	}
}
