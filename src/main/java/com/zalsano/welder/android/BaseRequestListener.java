package com.zalsano.welder.android;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

/**
 * Facebook request listener that logs failures; subclasses handle onComplete.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
	public void onFacebookError(FacebookError e, Object state) {
		Log.e("Facebook", "Request failed: " + e.getMessage());
	}
}
