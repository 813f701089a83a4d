/** Stand-in for the Parse Android SDK's com.parse.FindCallback (old non-generic form). */
package com.parse;

import java.util.List;

public abstract class FindCallback {
	public abstract void done(List<ParseObject> objects, ParseException e);
}
