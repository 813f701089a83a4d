/*
 * Asks the player to confirm tweeting a suggested word, showing the word inside a localized
 * message.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Welder;

public class AlertPopupSuggestTweet extends AlertPopup
{
	/**
	 * Fills the message and is the word sent on OK.
	 */
	final String word;
	
	public AlertPopupSuggestTweet(String word)
	{
		setDefaultSuppressionState(false);
		this.word = word;
	}
	
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		
		contentTable.defaults().pad(10).align(1);
		addTextRow(contentTable, "alert_tweet_suggestconfirm");
		
		final String tweetMsg = Welder.strings.get("alert_tweet_word", word);
		// The word is already substituted into this text, so it is added as-is rather than as a
		// key.
		addTextRow(contentTable, tweetMsg, false);
		
		setFooterType(PopupFooterType.CANCEL_OK_SUPPRESS);
	}
	
	@Override
	public void click(Actor actor, float x, float y)
	{
		// The popup is removed before the tweet is sent; cancel and other footer clicks go to the
		// base handler.
		if (actor.name == "ok")
		{
			removePopup();
			Welder.socialMgr.sendSuggestTweet(word);
		}
		else 
		{
			super.click(actor, x, y);
		}
	}
}
