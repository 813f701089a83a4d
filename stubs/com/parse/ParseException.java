/** Stand-in for the Parse Android SDK's com.parse.ParseException: the local store could not be read or written. */
package com.parse;

public class ParseException extends Exception {
	public ParseException(String message) {
		super(message);
	}
}
