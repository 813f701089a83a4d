/*
 * Builds the 15-swaps tip: the alert header, the tutorial text, then the swap gauge image from the
 * popup atlas in its own unpadded row below.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

/**
 * Tip shown when exactly 15 basic swaps remain.
 */
public class AlertPopup15Swaps extends AlertPopup
{
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		final Image gauge = new Image(mgr.getAtlas().findRegion("swap-gauge@2x"));
		
		addTextRow(contentTable, "tutorial_15swaps");
		
		contentTable.row().pad(0);
		contentTable.add(gauge);
	}
}
