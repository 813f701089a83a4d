/**
 * Stand-in for the Parse Android SDK's com.parse.Parse: instead of Parse's servers, objects are kept in the
 * app's own storage (one SharedPreferences file, a JSON array of objects per class name).
 */
package com.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONArray;
import org.json.JSONException;

public final class Parse {
	private static SharedPreferences store;
	static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void initialize(Context context, String applicationId, String clientKey) {
		store = context.getApplicationContext().getSharedPreferences("parse_objects", Context.MODE_PRIVATE);
	}

	static JSONArray load(String className) throws JSONException {
		return new JSONArray(store.getString(className, "[]"));
	}

	static void save(String className, JSONArray objects) {
		store.edit().putString(className, objects.toString()).commit();
	}
}
