package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

/**
 * Wrench tip, shown once the board has many gaps and no wrench has been used yet.
 */
public class AlertPopup5Gaps extends AlertPopup
{
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		final Image wrench = new Image(mgr.getAtlas().findRegion("alert-wrench-iphone"));
		
		addTextRow(contentTable, "tutorial_5gaps");
		
		contentTable.row();
		contentTable.add(wrench);
	}
}
