package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Assets;
import com.zalsano.welder.TileType;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.SharedUI;

/**
 * Intro for one multiplier tile type: its text keys, tile image and pref key all come from
 * tileType.toString(), e.g. "3x" gives "tutorial_multiplier_3x".
 */
public class AlertPopupIntroMultiplier extends AlertPopup 
{
	private final TileType tileType;
	
	public AlertPopupIntroMultiplier(TileType type)
	{
		tileType = type;
	}

	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		setHeaderText(Welder.strings.get("tutorial_header"));
		
		final String textKey = "tutorial_multiplier_" + tileType.toString();
		final Label title = SharedUI.createTitle(textKey + "_title");
		final Image tileImage = new Image(Assets.getTileAtlas().findRegion(String.format(tileType.getFormatString(), "e")));
		
		contentTable.row();
		contentTable.add(title);
		
		contentTable.row();
		contentTable.add(tileImage);
		
		addTextRow(contentTable, textKey);
	}
	
	private static final String PREF_KEY_PREFIX = "IntroMultiplier_";
	
	/**
	 * One key per tile type, so each intro is suppressed on its own.
	 */
	@Override
	public String getPrefKey()
	{
		return PREF_KEY_PREFIX + tileType.toString();
	}
}
