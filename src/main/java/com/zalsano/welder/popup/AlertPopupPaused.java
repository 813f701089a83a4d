/*
 * Pause notice that silences sound from the moment it is constructed and restores sound when OK
 * closes it.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Welder;

public class AlertPopupPaused extends AlertPopup
{
	public AlertPopupPaused()
	{
		Welder.soundMgr.setSilence(true);
		setFooterType(PopupFooterType.OK);
	}
	
	@Override
	protected void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		contentTable.defaults();
		addTextRow(contentTable, "game_paused");
	}
	
	@Override
	public void click(Actor actor, float x, float y)
	{
		// Only OK is handled; any other click is ignored and the base handler is not called, so
		// sound stays silenced.
		if (actor.name == "ok")
		{
			Welder.soundMgr.setSilence(false);
			removePopup();
		}
	}
}
