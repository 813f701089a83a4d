package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Assets;
import com.zalsano.welder.TileType;

public class AlertPopupHotTile extends AlertPopup 
{
	/**
	 * Shown when a hot tile is touched; like the toxic tile alert it starts with suppression off.
	 */
	public AlertPopupHotTile()
	{
		setDefaultSuppressionState(false);
	}
	
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		final Image tileImage = new Image(Assets.getTileAtlas().findRegion(String.format(TileType.HOT.getFormatString(), "e")));
		final Image wrench = new Image(mgr.getAtlas().findRegion("alert-wrench-iphone"));
		
		contentTable.row();
		contentTable.add(tileImage);
		
		addTextRow(contentTable, "tutorial_popup_hot");
		
		contentTable.row();
		contentTable.add(wrench);
	}
}
