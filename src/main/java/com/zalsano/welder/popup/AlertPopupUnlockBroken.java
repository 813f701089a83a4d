/*
 * Alert announcing an unlock, stacking a title, an image from the popup atlas and a text row, with
 * an OK footer.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.ui.SharedUI;

public class AlertPopupUnlockBroken extends AlertPopup 
{
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		final Label title = SharedUI.createTitle("tutorial_broken_unlock_39");
		
		final Image image = new Image(mgr.getAtlas().findRegion("broken-challenge-broken-title@2x"));
		
		contentTable.row();
		contentTable.add(title);
		
		contentTable.row();
		contentTable.add(image);
		
		// The text row is added after the image, so it appears at the bottom.
		addTextRow(contentTable, "tutorial_broken_unlock_38");
		
		setFooterType(PopupFooterType.OK);
	}
}
