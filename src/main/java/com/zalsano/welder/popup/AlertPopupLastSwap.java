/*
 * Warns about the last swap and offers a refill through the activate button, starting unsuppressed
 * by default.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.Welder;

public class AlertPopupLastSwap extends AlertPopup 
{
	public AlertPopupLastSwap()
	{
		setDefaultSuppressionState(false);
	}
	
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		final Image img = new Image(mgr.getAtlas().findRegion("isr-alert-img-lowswaps-iphone@2x"));
		img.validate();
		
		final float offsetPct = 0.1f;
		
		contentTable.defaults().pad(0).align(1);
		addTextRow(contentTable, "tutorial_1swap_27");
		
		contentTable.row().pad(0);
		// Shifts the image up by a tenth of its height, rounded; e.g. a 120-unit-tall image gets a
		// top pad of -12.
		contentTable.add(img).padTop(Math.round((img.getImageHeight() * offsetPct)) * -1);
		
		setFooterType(PopupFooterType.ACTIVATE_SUPPRESS);
	}
	
	@Override
	public void click(Actor actor, float x, float y)
	{
		// Activate is handled here in full and never reaches the base handler; every other button
		// does.
		if (actor.name == "activate")
		{
			Welder.soundMgr.playSoundEffect(GameSound.BUTTON_NEXT);
			Welder.flurry.logEvent(FlurryEvent.ALERT_OKAY);
			
			removePopup();
			// The popup is removed before the refill purchase is requested.
			Welder.gigawattMgr.purchaseSwapRefill(false);
		}
		else
		{
			super.click(actor, x, y);
		}
	}
}
