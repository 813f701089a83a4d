/**
 * Stand-in for the Swarm SDK's com.swarmconnect.SwarmAchievement: the server's achievements, one per id asked
 * for, kept (with their unlocked state) for the life of the process.
 */
package com.swarmconnect;

import java.util.HashMap;
import java.util.Map;

public class SwarmAchievement {
	private static final Map<Integer, SwarmAchievement> ALL = new HashMap<Integer, SwarmAchievement>() {
		@Override
		public SwarmAchievement get(Object id) {
			return computeIfAbsent((Integer) id, k -> new SwarmAchievement());
		}
	};

	public boolean unlocked;

	public void unlock() {
		unlocked = true;
	}

	public static void getAchievementsMap(GotAchievementsMapCB callback) {
		callback.gotMap(ALL);
	}

	public interface GotAchievementsMapCB {
		void gotMap(Map<Integer, SwarmAchievement> achievements);
	}
}
