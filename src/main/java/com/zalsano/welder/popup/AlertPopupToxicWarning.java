/*
 * Alert warning about toxic tiles: a text row followed by the toxic letter tile image, which comes
 * from the shared tile atlas rather than the popup manager's atlas.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Assets;

public class AlertPopupToxicWarning extends AlertPopup 
{
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		final TextureAtlas tileAtlas = Assets.getTileAtlas();
		final Image tileImage = new Image(tileAtlas.findRegion("letter-toxic-e"));
		
		addTextRow(contentTable, "tutorial_toxicwarning_4");
		
		contentTable.row();
		contentTable.add(tileImage);
	}
}
