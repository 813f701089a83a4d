package com.zalsano.gdx.utils;

import com.badlogic.gdx.Gdx;

/**
 * Flip to false to turn every Log.debug call into a no-op without touching callers.
 */
public class Log {
	private static final boolean DEBUG_LOGGING_ENABLED=true;
	/**
	 * Prints a message to the debug log, if debug logging enabled. 
	 */
	public static void debug(String tag, String message) {
		if(DEBUG_LOGGING_ENABLED) {
			Gdx.app.log(tag, message);
		}	
	}
}
