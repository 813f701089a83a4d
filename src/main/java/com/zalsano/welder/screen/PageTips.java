/*
 * Shows every tip except the first as one wrapped, left-aligned label in a scrolling pane over a
 * nine-patch background, with a scroll hint image beneath it. The pane's height limit is the
 * background region's height minus the heights of the top and bottom overlay images.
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

public class PageTips extends Page {
	
	public PageTips() {
		super("tips", "help");
		hasUniqueHeader = false;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		if(actor.name == "back") manager.goBack();
	}
	
	private Table createTipsTable() {
		Table table = new Table("submenu");
		
		// background
		TextureRegion texBg = manager.atlas.findRegion("menu-home-tips-bkg-kindle");
		NinePatch tableBg = new NinePatch(texBg);
		table.setBackground(tableBg);
		
		// overlays
		Image topFade = new Image(manager.atlas.findRegion("menu-help-tnt-data-bg-ol-top"));
		Image botFade = new Image(manager.atlas.findRegion("menu-help-tnt-data-bg-ol-btm"));

		int topHeight = Math.round(topFade.height);
		int botHeight = Math.round(botFade.height);
		// For example, a 600-unit background with 40-unit top and bottom overlays allows a scroll
		// area of at most 520 units.
		int maxHeight = texBg.getRegionHeight() - (topHeight + botHeight);
		
		String allTips = "";
		
		// skip the first tip
		for(int i = 1; i < Welder.strings.getNumTips(); i++) {
			String tipText = Welder.strings.getTip(i);
			// Every tip, the last included, is followed by a blank line; if there is one tip or
			// none, the label is empty.
			allTips += tipText + "\n\n";
		}

		Label label = new Label(allTips, manager.skin);
		// 8 aligns text left; wrapping breaks lines at the fixed TIPS_BODY_WIDTH given to the
		// pane's cell below.
		label.setAlignment(8);
		label.setWrap(true);

		FlickScrollPane scrollPane = new FlickScrollPane(label, "flickscroll");
		
		table.row();
		table.add(scrollPane).maxHeight(maxHeight).width(TIPS_BODY_WIDTH);
		
		return table;
	}

	@Override
	protected void addBodyRows(Table body) {
		Image subhead = new Image(manager.atlas.findRegion("ww-ui-ipad-vert-menu-subhead-tnt"));
		
		body.row().expandX().center();
		body.add(subhead);
		
		Table submenu = createTipsTable();
		
		Image scrollText = new Image(manager.atlas.findRegion("ww-ui--scroll-hint"));
		
		body.row().expandX().expandY().center();
		body.add(submenu);
		// The hint sits on its own right-aligned row beneath the tips table.
		body.row().right();
		body.add(scrollText);
	}

	@Override
	protected void addFooterRows(Table footer) {
		addCommonBackButton(footer);
	}

}
