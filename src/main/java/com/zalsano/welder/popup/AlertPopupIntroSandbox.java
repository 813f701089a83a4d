/*
 * Builds an alert-headed popup that stacks a localized text row, the swap gauge image and a second
 * text row, in that order.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

public class AlertPopupIntroSandbox extends AlertPopup 
{
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		final Image swapBar = new Image(mgr.getAtlas().findRegion("specialty-swap-gauge@2x"));
		
		addTextRow(contentTable, "tutorial_sandbox_21a");
		
		// Zero padding keeps the gauge close to the text rows around it.
		contentTable.row().pad(0);
		contentTable.add(swapBar);
		
		addTextRow(contentTable, "tutorial_sandbox_21b");
	}
}
