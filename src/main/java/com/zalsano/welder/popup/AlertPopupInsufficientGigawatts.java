package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.Welder;
import com.zalsano.welder.screen.PanelStorefront;

/**
 * The player cannot afford an action; get-gigawatts opens the store.
 */
public class AlertPopupInsufficientGigawatts extends AlertPopup 
{
	private final String msg;
	
	/**
	 * The message gives the action's cost and the current balance.
	 */
	public AlertPopupInsufficientGigawatts(int actionCost)
	{
		this(Welder.strings.get("alert_insufficientgw", actionCost, Welder.gigawattMgr.getNumGigawatts()));
	}
	
	/**
	 * msg is finished text, not a key.
	 */
	public AlertPopupInsufficientGigawatts(String msg)
	{
		this.msg = msg;
		setFooterType(PopupFooterType.CANCEL_GIGAWATTS);
	}
	
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		addTextRow(contentTable, msg, false);
	}
	
	@Override
	public void click(Actor actor, float x, float y)
	{
		if (actor.name == "get-gigawatts")
		{
			Welder.soundMgr.playSoundEffect(GameSound.BUTTON_NEXT);
			Welder.flurry.logEvent(FlurryEvent.ALERT_OKAY);
			removePopup();
			// Pushed straight on the stack: GigawattManager.openGigawattStore expects a panel on top
			// to retract, and these alerts come from the HUD with no panel open.
			Welder.panelMgr.pushPanel(new PanelStorefront());
		}
		else
		{
			super.click(actor, x, y);
		}
	}
}
