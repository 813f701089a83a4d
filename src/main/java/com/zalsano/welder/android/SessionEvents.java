/*
 * Static hooks for Facebook session changes. Login success and logout finish go to
 * Welder.socialMgr, login errors are logged and then reported, and logout begin is only logged.
 */
package com.zalsano.welder.android;

import com.badlogic.gdx.Gdx;
import com.zalsano.welder.Welder;

/**
 * Facebook session changes, passed on to the game's SocialManager.
 */
public class SessionEvents {
	private static final String TAG = "Facebook";

	public static void onLoginSuccess() {
		Welder.socialMgr.fbOnLoginStatusChanged();
	}

	public static void onLoginError(String error) {
		Gdx.app.log(TAG, "Login failed: " + error);
		Welder.socialMgr.fbLoginFail();
	}

	public static void onLogoutBegin() {
		Gdx.app.log(TAG, "Logging out");
	}

	public static void onLogoutFinish() {
		Welder.socialMgr.fbOnLogout();
	}
}
