/*
 * Wraps one libGDX Preferences store named welder_settings.xml with typed getters and setters.
 * Setters change only the in-memory values; saveSettings or clearData writes them to storage. The
 * constructor re-applies the stored screen-dim choice to the platform request handler.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class SettingsManager {
	private static final String PREF_FILENAME = "welder_settings.xml";
	public static final String NOSCREENDIM = "noscreendim";
	public static final String DISABLEOPENFEINT = "disableopenfeint";

	private final Preferences pref;
	
	public SettingsManager() {
		pref = Gdx.app.getPreferences(PREF_FILENAME);
		// Welder.getRequestHandler() must already be available when this object is built, because
		// this call reaches it.
		setNoScreenDim( getBoolean(NOSCREENDIM, false) );
	}

	public void saveSettings() {
		pref.flush();
	}
	
	public float getFloat(String key, float defValue) {
		return pref.getFloat(key, defValue);
	}
	
	public void setFloat(String key, float val) {
		pref.putFloat(key, val);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return pref.getBoolean(key, defValue);
	}
	
	public void setBoolean(String key, boolean val) {
		pref.putBoolean(key, val);
	}
	
	public void setNoScreenDim(boolean checked) {
		setBoolean(NOSCREENDIM, checked);
		// The value is not flushed here; it persists only after saveSettings.
		Welder.getRequestHandler().setNoScreenDim(checked);
	}
	
	public void setDisableOpenFeint(boolean checked) {
		setBoolean(DISABLEOPENFEINT, checked);
	}
	
	public boolean isOpenFeintEnabled() {
		// The stored key records disabling, so an absent key means enabled.
		boolean isDisabled = getBoolean(DISABLEOPENFEINT, false);
		return !isDisabled;
	}

	public String getString(String key, String defValue) {
		return pref.getString(key, defValue);
	}
	
	public void putString(String key, String val) {
		pref.putString(key, val);
	}
	
	public void remove(String key) {
		pref.remove(key);
	}

	public void clearData() {
		// Clears every key in the store, not just those named here, and flushes at once, unlike
		// the setters.
		pref.clear();
		pref.flush();
	}
}
