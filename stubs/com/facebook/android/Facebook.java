/** Stand-in for the old Facebook Android SDK's com.facebook.android.Facebook: signs nobody in by itself (only a test's
 * setAccessToken call gives this device's account a session); posts made with a session are kept in {@link #posts}. */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public class Facebook {
	public static final List<Bundle> posts = new ArrayList<>();
	private static String accessToken;

	public Facebook(String appId) {}

	/** For tests: signs a user in (non-null token) or out (null). */
	public static void setAccessToken(String token) {
		accessToken = token;
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		if (isSessionValid()) listener.onComplete(new Bundle());
		else listener.onFacebookError(new FacebookError("No Facebook account on this device"));
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		if (!isSessionValid()) {
			listener.onFacebookError(new FacebookError("Not signed in to Facebook"));
			return;
		}
		posts.add(parameters);
		Bundle result = new Bundle();
		result.putString("post_id", "post_" + posts.size());
		listener.onComplete(result);
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
