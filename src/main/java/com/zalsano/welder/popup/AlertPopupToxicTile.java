/*
 * Alert about toxic tiles showing one text row with the wrench image beneath, starting
 * unsuppressed by default.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

public class AlertPopupToxicTile extends AlertPopup 
{
	public AlertPopupToxicTile()
	{
		setDefaultSuppressionState(false);
	}
	
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		final Image wrench = new Image(mgr.getAtlas().findRegion("alert-wrench-iphone"));

		addTextRow(contentTable, "tutorial_popup_toxic_4");
		
		// The wrench goes in its own row below the text.
		contentTable.row();
		contentTable.add(wrench);
	}
}
