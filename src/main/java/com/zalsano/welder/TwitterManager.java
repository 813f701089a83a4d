package com.zalsano.welder;

/**
 * Twitter actions, carried out by the platform's request handler.
 */
public class TwitterManager {
	public static void tweet(String msg) {
		Welder.getRequestHandler().twitterSendTweet(msg);
	}

	public static void followGame() {
		Welder.getRequestHandler().twitterFollowGame();
	}
}
