/*
 * Builds the credits page: a body holding a scrolling, centered credits label on a framed
 * background plus a scroll hint, and a footer back button. It adds no header rows. Because
 * hasUniqueHeader is false, Page sizes this empty header to the previous page's header and keeps
 * that header visible, so the parent title stays on screen.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Welder;

public class PageCredits extends Page {

	public PageCredits() {
		super("credits", "about");
		
		hasUniqueHeader = false;
	}
	
	
	@Override
	public void click(Actor actor, float x, float y) {
		
		// Only the back button is wired; handleBackButton reaches it after finding no home button
		// in the footer.
		if (actor.name == "back") {
			manager.goBack();
		}
	}
	
	
	@Override
	protected void addBodyRows(Table body) {
		Table submenu = createCreditsTable();
		Image scrollHint = new Image(manager.atlas.findRegion("ww-ui--scroll-hint"));
		
		body.row().expandX().expandY().center().padTop(40);
		body.add(submenu);
		body.row().right();
		body.add(scrollHint);
	}
	
	private Table createCreditsTable() {
		
		//create credits table with background
		Table table = new Table("submenu");
		TextureRegion bgRegion = manager.atlas.findRegion(Page.TIPS_BACKGROUND);
		NinePatch bg = new NinePatch(bgRegion);
		table.setBackground(bg);
		
		//create top and bottom fade overlays
		Image topFade = new Image(manager.atlas.findRegion(TIPS_TOP_FADE));
		Image botFade = new Image(manager.atlas.findRegion(TIPS_BOT_FADE));
		
		int topFadeHeight = Math.round(topFade.height);
		int botFadeHeight = Math.round(botFade.height);
		// The scroll height is the background image height minus both fade overlays, e.g. 500 -
		// (40 + 40) = 420 units.
		int bodyUsableHeight = bgRegion.getRegionHeight() - (topFadeHeight+botFadeHeight);
		
		//create a scrolling body (alignment 1 = center)
		String platformName = Welder.getRequestHandler().getPlatformName();
		// The platform name is passed as an argument to the localized credits string.
		String creditsMessage = Welder.strings.get("menu_credits", platformName);
		Label credits = new Label(creditsMessage, manager.skin);
		credits.setAlignment(1);
		FlickScrollPane flickScroll = new FlickScrollPane(credits, "flickscroll");
		
		table.row();
		table.add(flickScroll).maxHeight(bodyUsableHeight);
		
		return table;
	}
	
	
	@Override
	protected void addFooterRows(Table footer) {
		addCommonBackButton(footer);
	}
}
