/** Stand-in for the Swarm SDK's com.swarmconnect.Swarm: records initialisation and how often each list was asked for, shows nothing. */
package com.swarmconnect;

import android.content.Context;

public final class Swarm {
	private static boolean initialized;
	public static int achievementsShown, leaderboardsShown;

	public static void init(Context context, int appId, String appAuth) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void showAchievements() {
		achievementsShown++;
	}

	public static void showLeaderboards() {
		leaderboardsShown++;
	}
}
