/*
 * Passes every get, put, remove, clear and flush straight to one libGDX Preferences file, fetched
 * once in the constructor. Defaults and missing-key results therefore follow that library's
 * Preferences.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The stats store, over the platform preferences of the given name. Puts stay in memory until
 * flush.
 */
public class StatPreferences {
	private final Preferences pref;

	public StatPreferences(String fileName) {
		// Gdx.app must already exist, so a StatPreferences can only be built once the libGDX
		// application is running.
		pref = Gdx.app.getPreferences(fileName);
	}

	public boolean contains(String key) { return pref.contains(key); }
	public int getInteger(String key) { return pref.getInteger(key); }
	public int getInteger(String key, int defValue) { return pref.getInteger(key, defValue); }
	public String getString(String key) { return pref.getString(key); }
	public String getString(String key, String defValue) { return pref.getString(key, defValue); }
	public float getFloat(String key, float defValue) { return pref.getFloat(key, defValue); }
	public boolean getBoolean(String key, boolean defValue) { return pref.getBoolean(key, defValue); }
	public void putInteger(String key, int val) { pref.putInteger(key, val); }
	public void putString(String key, String val) { pref.putString(key, val); }
	public void putFloat(String key, float val) { pref.putFloat(key, val); }
	public void putBoolean(String key, boolean val) { pref.putBoolean(key, val); }
	public void remove(String key) { pref.remove(key); }
	/**
	 * Drops every key in this file. Like remove, it reaches storage only on flush.
	 */
	public void clear() { pref.clear(); }
	public void flush() { pref.flush(); }
}
