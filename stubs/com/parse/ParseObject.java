/**
 * Stand-in for the Parse Android SDK's com.parse.ParseObject: a named map of values, saved to and deleted from
 * the local store kept by {@link Parse}; callbacks run on the main looper.
 */
package com.parse;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves its values as one JSON object in its class's stored array, replacing any entry with the
 * same objectId.
 */
public class ParseObject {
	private static final String ID = "objectId";
	final String className;
	final Map<String, Object> values = new LinkedHashMap<>();

	public ParseObject(String className) {
		this.className = className;
	}

	static ParseObject fromJson(String className, JSONObject json) throws JSONException {
		ParseObject o = new ParseObject(className);
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			o.values.put(key, json.get(key));
		}
		return o;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public boolean getBoolean(String key) {
		Object v = values.get(key);
		return v instanceof Boolean && (Boolean) v;
	}

	public int getInt(String key) {
		Object v = values.get(key);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public void saveInBackground(final SaveCallback callback) {
		Parse.MAIN.post(() -> {
			ParseException error = null;
			try {
				// The id is a random UUID made on the first save, unlike Parse, where the server
				// assigns objectId.
				if (!values.containsKey(ID)) values.put(ID, UUID.randomUUID().toString());
				JSONArray all = remove(Parse.load(className));
				JSONObject json = new JSONObject();
				for (Map.Entry<String, Object> e : values.entrySet()) json.put(e.getKey(), e.getValue());
				Parse.save(className, all.put(json));
			} catch (JSONException e) {
				error = new ParseException(e.getMessage());
			}
			if (callback != null) callback.done(error);
		});
	}

	public void deleteInBackground() {
		Parse.MAIN.post(() -> {
			try {
				Parse.save(className, remove(Parse.load(className)));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** The stored objects without this one. */
	private JSONArray remove(JSONArray all) throws JSONException {
		JSONArray rest = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			if (!o.optString(ID).equals(values.get(ID))) rest.put(o);
		}
		return rest;
	}
}
