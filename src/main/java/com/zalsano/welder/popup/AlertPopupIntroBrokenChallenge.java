/*
 * Builds the Broken Challenge intro with a tutorial header, then a title label and an atlas image
 * on rows of their own, then the intro text. It overrides no footer, suppression state or pref
 * key, so it uses AlertPopup's.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.SharedUI;

/**
 * Goal of the Broken Challenge, shown on its first level.
 */
public class AlertPopupIntroBrokenChallenge extends AlertPopup 
{
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		setHeaderText(Welder.strings.get("tutorial_header"));
		
		final Label title = SharedUI.createTitle("tutorial_broken_intro_title");
		final Image image = new Image(mgr.getAtlas().findRegion("broken-challenge-broken-title@2x"));
		
		// Calling row() before each add stacks the title above the image instead of placing them
		// side by side.
		contentTable.row();
		contentTable.add(title);
		
		contentTable.row();
		contentTable.add(image);
		
		addTextRow(contentTable, "tutorial_broken_intro");
	}
}
