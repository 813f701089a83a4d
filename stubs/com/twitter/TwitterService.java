/** Stand-in for the Twitter service behind TwitterFollowTask and TwitterSendTweetTask: no account here, so follow and
 * tweet fail unless a test's signIn call signed one in; successes are kept in {@link #follows} and {@link #tweets}. */
package com.twitter;

import java.util.ArrayList;
import java.util.List;

public final class TwitterService {
	public static final List<String> follows = new ArrayList<>();
	public static final List<String> tweets = new ArrayList<>();
	private static String account;

	/** For tests: signs an account in (or out with null). */
	public static synchronized void signIn(String screenName) {
		account = screenName;
	}

	public static synchronized boolean follow(String screenName) {
		return account != null && follows.add(screenName);
	}

	public static synchronized boolean tweet(String text) {
		return account != null && tweets.add(text);
	}
}
