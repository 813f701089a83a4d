package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Assets;
import com.zalsano.welder.GameBoard;

/**
 * Blank-tile tip: how to stamp a letter on a blank tile.
 */
public class AlertPopupBlank extends AlertPopup
{
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		// The tile image comes from the tile atlas, like the toxic popups.
		final Image tileImage = new Image(Assets.getTileAtlas().findRegion(GameBoard.BLANK_TILE_FILENAME));
		
		addTextRow(contentTable, "tutorial_blank");
		
		contentTable.row();
		contentTable.add(tileImage);
	}
}
