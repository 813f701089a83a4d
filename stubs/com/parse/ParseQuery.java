/**
 * Stand-in for the Parse Android SDK's com.parse.ParseQuery (the old non-generic form): finds the locally
 * stored objects of a class whose fields equal the whereEqualTo values; the callback runs on the main looper.
 */
package com.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONException;

public class ParseQuery {
	private final String className;
	private final Map<String, Object> equal = new HashMap<>();

	public ParseQuery(String className) {
		this.className = className;
	}

	public ParseQuery whereEqualTo(String key, Object value) {
		equal.put(key, value);
		return this;
	}

	public void findInBackground(final FindCallback callback) {
		Parse.MAIN.post(() -> {
			List<ParseObject> found = new ArrayList<>();
			try {
				JSONArray all = Parse.load(className);
				for (int i = 0; i < all.length(); i++) {
					ParseObject o = ParseObject.fromJson(className, all.getJSONObject(i));
					boolean match = true;
					for (Map.Entry<String, Object> e : equal.entrySet()) match &= Objects.equals(o.values.get(e.getKey()), e.getValue());
					if (match) found.add(o);
				}
			} catch (JSONException e) {
				callback.done(null, new ParseException(e.getMessage()));
				return;
			}
			callback.done(found, null);
		});
	}
}
