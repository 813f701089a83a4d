/** Stand-in for the Parse Android SDK's com.parse.SaveCallback. */
package com.parse;

public abstract class SaveCallback {
	public abstract void done(ParseException e);
}
