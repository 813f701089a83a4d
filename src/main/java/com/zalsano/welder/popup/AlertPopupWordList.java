/*
 * Offers to open the online word list: the online button logs an event, opens the address through
 * the request handler and closes, while cancel only closes.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.Welder;

public class AlertPopupWordList extends AlertPopup 
{
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{	
		useAlertHeader();
		
		addTextRow(contentTable, "menu_wordlist");
		
		setFooterType(PopupFooterType.CANCEL_ONLINE);
	}
	
	@Override
	public void click(Actor actor, float x, float y)
	{
		if (actor.name == "online")
		{
			Welder.flurry.logEvent(FlurryEvent.HELP_WORDLIST_ONLINE);
			Welder.getRequestHandler().openUri("http://tilegame.example/wordlist/list");			
			
			removePopup();
		}
		else if (actor.name == "cancel")
		{
			removePopup();
		}
	}
}
