/*
 * Base for yes/no popups. A caller may attach a ConfirmResult, and clicking cancel or an accepting
 * button plays a sound, logs an event, reports the answer and closes. An optional suppression key
 * gives each use its own preference key.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.ConfirmResult;

public abstract class ConfirmPopup extends Popup
{
	/**
	 * Optional; when null the popup still closes on either answer without reporting it.
	 */
	ConfirmResult result;
	public void setResult(ConfirmResult result)
	{
		this.result = result;
	}
	
	private String key;
	public void setSuppressionKey(String key)
	{
		this.key = key;
	}
	
	@Override 
	public String getPrefKey()
	{
		// With a key, the preference key combines this class and that key, so one popup class can
		// be tracked separately per use; without one, the inherited key is used.
		return key != null ? Popup.buildGenericPrefKey(getClass(), key) : super.getPrefKey();
	}
	
	@Override
	public void click(Actor actor, float x, float y)
	{
		if (actor.name == "cancel") 
		{
			Welder.soundMgr.playSoundEffect(GameSound.BUTTON_PREV);
			Welder.flurry.logEvent(FlurryEvent.ALERT_CANCEL);
			
			// The answer is reported before the popup is removed.
			if (result != null)
				result.no();
			
			removePopup();
		}
		else if (actor.name == "activate" || actor.name == "ok" || actor.name == "online")
		{
			Welder.soundMgr.playSoundEffect(GameSound.BUTTON_NEXT);
			Welder.flurry.logEvent(FlurryEvent.ALERT_OKAY);
						
			if (result != null)
				result.yes();
			
			removePopup();
		}
	}
}
