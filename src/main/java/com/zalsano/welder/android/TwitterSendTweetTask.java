/*
 * Posts msg through TwitterService on a background thread. On the main thread it then tells
 * Welder.socialMgr the outcome, passing msg back on success.
 */
package com.zalsano.welder.android;

import android.content.Context;
import android.os.AsyncTask;

import com.twitter.TwitterService;
import com.zalsano.welder.Welder;

/**
 * Sends a tweet in the background and reports the result to the SocialManager.
 */
public class TwitterSendTweetTask extends AsyncTask<Void, Void, Boolean> {
	private final String msg;

	public TwitterSendTweetTask(Context context, String msg) {
		this.msg = msg;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return TwitterService.tweet(msg);
	}

	@Override
	protected void onPostExecute(Boolean sent) {
		if (sent) {
			Welder.socialMgr.twitterTweetSuccess(msg);
		} else {
			Welder.socialMgr.twitterTweetFailure();
		}
	}
}
