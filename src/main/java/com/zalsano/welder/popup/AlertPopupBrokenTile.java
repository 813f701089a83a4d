package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Assets;
import com.zalsano.welder.TileType;

public class AlertPopupBrokenTile extends AlertPopup 
{
	/**
	 * Shown when a broken tile is touched; like the toxic tile alert it starts with suppression off.
	 */
	public AlertPopupBrokenTile()
	{
		setDefaultSuppressionState(false);
	}
	
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		final Image tileImage = new Image(Assets.getTileAtlas().findRegion(String.format(TileType.BROKEN.getFormatString(), "e")));
		final Image wrench = new Image(mgr.getAtlas().findRegion("alert-wrench-iphone"));
		
		contentTable.row();
		contentTable.add(tileImage);
		
		addTextRow(contentTable, "tutorial_popup_broken");
		
		contentTable.row();
		contentTable.add(wrench);
	}
}
