/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.Application: the members the game uses. */
package com.badlogic.gdx;

public interface Application {
	void log(String tag, String message);

	Preferences getPreferences(String name);
}
