/**
 * Stand-in for the Swarm SDK's com.swarmconnect.SwarmLeaderboard: one board per id, keeping the submitted
 * scores in {@link #scores} for the life of the process.
 */
package com.swarmconnect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwarmLeaderboard {
	private static final Map<Integer, SwarmLeaderboard> BOARDS = new HashMap<>();

	public final List<Float> scores = new ArrayList<>();

	public static void getLeaderboardById(int id, GotLeaderboardCB callback) {
		callback.gotLeaderboard(BOARDS.computeIfAbsent(id, k -> new SwarmLeaderboard()));
	}

	public void submitScore(float score) {
		scores.add(score);
	}

	public interface GotLeaderboardCB {
		void gotLeaderboard(SwarmLeaderboard leaderboard);
	}
}
