package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.SharedUI;

/**
 * Intro to charged tiles, shown with the first gigawatt wave.
 */
public class AlertPopupGigawattTile extends AlertPopup 
{
	/**
	 * As with the wrench intro, building this popup marks the gigawatt tutorial as viewed, which
	 * enables gigawatts, saves that at once and refreshes the HUD.
	 */
	public AlertPopupGigawattTile()
	{
		Welder.settings.setBoolean("viewedGigawattTutorial", true);
		Welder.settings.saveSettings();
		
		GameSystems.hud.refresh();
		setFooterType(PopupFooterType.GIGAWATTS_OK);
	}
	
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		setHeaderText(Welder.strings.get("tutorial_header"));
		
		final Label title = SharedUI.createTitle("tutorial_gwtile_title");
		final Image image = new Image(mgr.getAtlas().findRegion("gw-tile-alert@2x"));
		
		contentTable.row();
		contentTable.add(title);
		
		contentTable.row();
		contentTable.add(image);
		
		addTextRow(contentTable, "tutorial_gwtile");
	}
	
	@Override
	public void click(Actor actor, float x, float y)
	{
		if (actor.name == "about-gigawatts")
		{
			Welder.soundMgr.playSoundEffect(GameSound.BUTTON_NEXT);
			removePopup();
			Welder.panelMgr.openPowerPlantPanel();
		}
		else
		{
			super.click(actor, x, y);
		}
	}
}
