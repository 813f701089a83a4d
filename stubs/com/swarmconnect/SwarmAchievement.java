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
			return computeIfAbsent((Integer) id, SwarmAchievement::new);
		}
	};

	public final int id;
	public boolean unlocked;

	private SwarmAchievement(int id) {
		this.id = id;
	}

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
