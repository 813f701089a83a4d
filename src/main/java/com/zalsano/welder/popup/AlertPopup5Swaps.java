package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

/**
 * Low-swap tip: points at the HUD refill button, which buys swaps with gigawatts.
 */
public class AlertPopup5Swaps extends AlertPopup
{
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		final Image img = new Image(mgr.getAtlas().findRegion("isr-alert-img-lowswaps-iphone@2x"));
		
		addTextRow(contentTable, "tutorial_5swaps");
		
		contentTable.row().pad(0);
		contentTable.add(img);
	}
}
