/*
 * Gives Facebook dialog listeners shared failure handling. Errors and cancels are only logged
 * under the Facebook tag, with no call back into the game, so a subclass supplies only onComplete.
 */
package com.zalsano.welder.android;

import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/**
 * Facebook dialog listener that logs failures and cancels; subclasses handle onComplete.
 */
public abstract class BaseDialogListener implements Facebook.DialogListener {
	public void onFacebookError(FacebookError e) {
		Log.e("Facebook", "Dialog failed: " + e.getMessage());
	}

	public void onError(DialogError e) {
		Log.e("Facebook", "Dialog error: " + e.getMessage());
	}

	public void onCancel() {
		Log.i("Facebook", "Dialog canceled");
	}
}
