/*
 * Tutorial popup introducing the wrench: a title, a text row and the wrench image beneath.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.SharedUI;

public class AlertPopupIntroWrench extends AlertPopup 
{
	/**
	 * Simply creating this popup records the viewedWrenchTutorial flag and saves settings
	 * immediately, then refreshes the HUD after the flag is set.
	 */
	public AlertPopupIntroWrench()
	{
		Welder.settings.setBoolean("viewedWrenchTutorial", true);
		Welder.settings.saveSettings();
		
		GameSystems.hud.refresh();
	}
	
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		setHeaderText(Welder.strings.get("tutorial_header"));
		
		final Label title = SharedUI.createTitle("tutorial_popup_wrench_4a");
		final Image wrench = new Image(mgr.getAtlas().findRegion("alert-wrench-iphone"));

		contentTable.row();
		contentTable.add(title);
		
		addTextRow(contentTable, "tutorial_popup_wrench_4b");
		
		contentTable.row().pad(0);
		contentTable.add(wrench);
	}
}
