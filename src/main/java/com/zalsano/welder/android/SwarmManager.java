package com.zalsano.welder.android;

import android.app.Activity;

import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.zalsano.welder.SwarmConsts;

import java.util.Map;

/**
 * Connects to Swarm and holds its achievements, keyed by Swarm id (null until loaded).
 */
public class SwarmManager {
	private final Activity activity;
	public Map<Integer, SwarmAchievement> achievements;

	public SwarmManager(Activity activity) {
		this.activity = activity;
	}

	/** Runs on the UI thread. */
	public void initSwarm() {
		if (!Swarm.isInitialized()) {
			Swarm.init(activity, SwarmConsts.App.APP_ID, SwarmConsts.App.APP_AUTH);
		}
		SwarmAchievement.getAchievementsMap(new SwarmAchievement.GotAchievementsMapCB() {
			public void gotMap(Map<Integer, SwarmAchievement> map) {
				achievements = map;
			}
		});
	}
}
