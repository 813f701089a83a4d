/*
 * Offers two buttons, one restarting the whole game and one restarting from the last level, with
 * no footer.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.SharedUI;

public class AlertPopupRestart extends AlertPopup
{
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		final Button btnRestartGame = SharedUI.createButton("restart-game");
		final Button btnRestartLevel = SharedUI.createButton("restart-level");
		
		contentTable.defaults().pad(10);
		contentTable.row();
		contentTable.add(btnRestartGame);
		contentTable.row();
		contentTable.add(btnRestartLevel);
		
		// With no footer buttons, the two content buttons carry the choice.
		setFooterType(PopupFooterType.NONE);
	}
	
	@Override
	public void click(Actor actor, float x, float y)
	{
		// Dispatch is by actor name, matching the names given to the buttons above; only the
		// last-level restart logs an event.
		if (actor.name == "restart-game")
			GameSystems.gameStateMgr.launchFromBeginning();
		else if (actor.name == "restart-level")
		{
			Welder.flurry.logEvent(FlurryEvent.NEWGAME_LASTLEVEL);
			GameSystems.gameStateMgr.restartFromLastLevel();
		}
		
		// Every click, even one on neither button, retracts the top panel and removes the popup
		// after any restart call.
		Welder.panelMgr.retractTopPanel();
		removePopup();
	}
}
