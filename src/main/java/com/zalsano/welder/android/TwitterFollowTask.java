package com.zalsano.welder.android;

import android.content.Context;
import android.os.AsyncTask;

import com.twitter.TwitterService;
import com.zalsano.welder.Welder;

/**
 * Follows the game's Twitter account in the background and reports the result to the SocialManager.
 */
public class TwitterFollowTask extends AsyncTask<Void, Void, Boolean> {
	private static final String GAME_ACCOUNT = "WelderGame";

	public TwitterFollowTask(Context context) {
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return TwitterService.follow(GAME_ACCOUNT);
	}

	@Override
	protected void onPostExecute(Boolean followed) {
		if (followed) {
			Welder.socialMgr.twitterFollowSuccess();
		} else {
			Welder.socialMgr.twitterFollowFailure();
		}
	}
}
