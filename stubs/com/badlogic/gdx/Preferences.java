/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.Preferences: a named key-value store; puts persist on flush(). */
package com.badlogic.gdx;

/**
 * Unlike libGDX Preferences, this declares no getFloat(key) without a default and no long
 * accessors.
 */
public interface Preferences {
	void putBoolean(String key, boolean val);

	void putInteger(String key, int val);

	void putFloat(String key, float val);

	void putString(String key, String val);

	boolean getBoolean(String key);

	int getInteger(String key);

	String getString(String key);

	boolean getBoolean(String key, boolean defValue);

	int getInteger(String key, int defValue);

	float getFloat(String key, float defValue);

	String getString(String key, String defValue);

	boolean contains(String key);

	void clear();

	void remove(String key);

	void flush();
}
