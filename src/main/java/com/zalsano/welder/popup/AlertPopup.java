package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.Welder;

/**
 * Base for one-way popups. The footer defaults to OK with a suppress checkbox; subclasses may set
 * another in their constructor or in createContent. ok and cancel just close the popup, and other
 * actor names do nothing.
 */
public abstract class AlertPopup extends Popup
{
	public AlertPopup()
	{
		setFooterType(PopupFooterType.OK_SUPPRESS);
	}

	@Override
	public void click(Actor actor, float x, float y)
	{
		if (actor.name == "ok")
		{
			Welder.soundMgr.playSoundEffect(GameSound.BUTTON_NEXT);
			Welder.flurry.logEvent(FlurryEvent.ALERT_OKAY);
			removePopup();
		}
		else if (actor.name == "cancel")
		{
			Welder.soundMgr.playSoundEffect(GameSound.BUTTON_PREV);
			Welder.flurry.logEvent(FlurryEvent.ALERT_CANCEL);
			removePopup();
		}
	}
}
