/*
 * Defines upgrades bought with gigawatts, each with a cost and a score multiplier per level. Level
 * 0 means not upgraded, getUpgradeCost gives the price of the next level, and getMultiplier reads
 * the entry for the current level.
 */
package com.zalsano.welder;

/**
 * Potential Gigawatt upgrades.
 *
 */
public enum GigawattUpgrade {
	BONUS_START_SWAPS("eol", new int[]{1250,1250}, new float[] {2f,4f}, 0),
	MAX_WORD_LENGTH("maxWord",new int[]{1000,1000},new float[] {2f,4f},  0),
	TILE_VALUE("tile", new int[]{1250,1250}, new float[] {2f,4f},  0),
	;
	
	public static final GigawattUpgrade[] staticValues = {
		GigawattUpgrade.BONUS_START_SWAPS,
		GigawattUpgrade.MAX_WORD_LENGTH,
		GigawattUpgrade.TILE_VALUE
	};

	private final String name;
	private int level;
	int[] upgradeCost;
	float[] multiplier;
	int reward;

	GigawattUpgrade(String name, int[] cost, float[] multipliers, int cheeveReward) {
		this.name = name;
		this.upgradeCost = cost;
		multiplier = multipliers;
		this.reward = cheeveReward;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	public int getLevel() {
		return level;
	}
	
	/**
	 * Equals the number of cost entries, or 1 when there are none.
	 */
	public int getMaxLevel() {
		return (upgradeCost == null) ? 1 : upgradeCost.length;
	}
	
	/**
	 * Level 2 gives multiplier[1], which is 4f here; level 0 gives 1f.
	 */
	public float getMultiplier() {
		float multiplierValue;
		if ( (multiplier!=null) && (level >= 1) ) {
			multiplierValue = multiplier[level - 1];
		}
		else {
			multiplierValue = 1f;
		}
		
		return multiplierValue;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	/**
	 * Level 0 gives upgradeCost[0]; at or past the maximum level the cost is 0.
	 */
	public int getUpgradeCost() {
		int cost;
		if ( upgradeCost!=null && level >= 0 && level < upgradeCost.length ) { 
			cost = upgradeCost[level];
		}
		else {
			cost = 0;
		}
		return cost;
	}

	/**
	 * Yields "-1250" for a 1250 cost, or the localized MAX text once fully upgraded.
	 */
	public String getCostString () {
		String costString;
		if ( !canUpgrade() ) {
			costString = Welder.strings.get("MAX");
		}
		else {
			costString = "-" + getUpgradeCost();
		}

		return costString;
	}
	public boolean canUpgrade() {
		return level < getMaxLevel();
	}
}
