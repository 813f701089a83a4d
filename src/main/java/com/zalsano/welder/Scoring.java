/*
 * Reads settings/scoring.json, pushes its tile, tier and swap values into their types, and keeps
 * the parsed definition in a static field. load must run before any getter, or the getters throw
 * NullPointerException on the null field.
 */
package com.zalsano.welder;

// manages and parses the json score definition file
public class Scoring {
	private static ScoreDefinition settings;
	
	public static void load() {
		String path = "settings/scoring.json";
		settings = Settings.load(path, ScoreDefinition.class); 
		
		for (ScoreDefTile def : settings.tiles) {
			def.type.setBonusValue(def.bonus);
			def.type.setScoreMultiplier(def.multiplier);
		}
		
		for (ScoreDefTier def : settings.tiers) {
			def.tier.setScoreValue(def.value);
		}
		
		for (ScoreDefSwap def : settings.swaps) {
			def.type.setBonusValue(def.bonus);
		}
	}

	public static int getMultiWordBonus() {
		return settings.wordRules.bonusMultiWord;
	}
	
	public static int getCascadeBonus() {
		return settings.wordRules.bonusCascade;
	}

	public static int getSwapBonus(int bonusScore) {
		Reward bestReward = null;
		for (Reward reward : settings.levelRewards) {
			// The loop stops at the first reward whose minScore is met, so levelRewards must be
			// listed highest first. Example: with 500 then 200, a score of 350 gets the second
			// reward, and no match gives 0.
			if (bonusScore >= reward.minScore) {
				bestReward = reward;
				break;
			}
		}
		
		return (bestReward!=null ? bestReward.swapBonus: 0);
	}
}
