/**
 * Stand-in for libGDX 0.9.6's com.badlogic.gdx.backends.android.AndroidPreferences: one SharedPreferences file
 * per name; puts are seen at once and written on flush().
 */
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;
import com.badlogic.gdx.Preferences;
import java.util.HashMap;
import java.util.Map;

public class AndroidPreferences implements Preferences {
	private final SharedPreferences shared;
	private final Map<String, Object> values;

	AndroidPreferences(SharedPreferences shared) {
		this.shared = shared;
		// Values are copied once here, whereas libGDX reads SharedPreferences on each get.
		values = new HashMap<>(shared.getAll());
	}

	public void putBoolean(String key, boolean val) {
		values.put(key, val);
	}

	public void putInteger(String key, int val) {
		values.put(key, val);
	}

	public void putFloat(String key, float val) {
		values.put(key, val);
	}

	public void putString(String key, String val) {
		values.put(key, val);
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public int getInteger(String key) {
		return getInteger(key, 0);
	}

	public String getString(String key) {
		return getString(key, "");
	}

	public boolean getBoolean(String key, boolean defValue) {
		Object v = values.get(key);
		return v == null ? defValue : (Boolean) v;
	}

	public int getInteger(String key, int defValue) {
		Object v = values.get(key);
		// A stored float is truncated rather than rejected, whereas SharedPreferences.getInt
		// throws ClassCastException for a float entry.
		return v == null ? defValue : ((Number) v).intValue();
	}

	public float getFloat(String key, float defValue) {
		Object v = values.get(key);
		return v == null ? defValue : ((Number) v).floatValue();
	}

	public String getString(String key, String defValue) {
		Object v = values.get(key);
		return v == null ? defValue : (String) v;
	}

	public boolean contains(String key) {
		return values.containsKey(key);
	}

	public void clear() {
		values.clear();
	}

	public void remove(String key) {
		values.remove(key);
	}

	public void flush() {
		SharedPreferences.Editor editor = shared.edit().clear();
		for (Map.Entry<String, Object> e : values.entrySet()) {
			Object v = e.getValue();
			if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
			else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
			else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
			else editor.putString(e.getKey(), (String) v);
		}
		editor.commit();
	}
}
