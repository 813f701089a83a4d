/**
 * Stand-in for the old Facebook Android SDK's com.facebook.android.AsyncFacebookRunner: graph requests and
 * logout against the stand-in {@link Facebook}; answers at once on the caller's thread.
 */
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

public class AsyncFacebookRunner {
	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void logout(Context context, RequestListener listener) {
		Facebook.setAccessToken(null);
		listener.onComplete("true", null);
	}

	public void request(String graphPath, Bundle parameters, String httpMethod, RequestListener listener, Object state) {
		if (!facebook.isSessionValid()) {
			listener.onFacebookError(new FacebookError("Not signed in to Facebook"), state);
			return;
		}
		Facebook.posts.add(parameters);
		listener.onComplete("{\"id\":\"post_" + Facebook.posts.size() + "\"}", state);
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}
