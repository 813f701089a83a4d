package com.zalsano.welder;

import com.zalsano.gdx.utils.Log;

/**
 * Types of games the player can play. Each type has a set of GameRules along with it.
 */
public enum GameType {
	// NOTE: if add/remove/change order here, also update staticValues[]
	NORMAL("normal"),
	SANDBOX("sandbox"),
	BROKEN("broken");
	   
   /**
    * Fixed array so callers avoid the copy that values() returns on each call.
    */
   public static GameType[] staticValues = {NORMAL, SANDBOX, BROKEN};
	private int[] swapBonusThreshold;
	public GameRules rules;
    
    /**
     * Constructs a constant and initializes the name.
     */
    GameType(String typeName) { 
    	name = typeName;
    }
    
    /**
     * Returns the game type name.
     */
    @Override
	public String toString() { 
    	return name; 
    }
    
    private String name;

	public void loadRules() {
		// E.g. NORMAL loads settings/gametype_normal.json.
		final String path = "settings/gametype_" + name + ".json";
		rules = Settings.load(path, GameRules.class);
		
		cacheSwapBonusThresholds();
	}

	/**
	 * Indexed by SwapType ordinal. Types without a rule keep threshold 0, and a later rule for the
	 * same type overwrites an earlier one.
	 */
	private void cacheSwapBonusThresholds() {
		swapBonusThreshold = new int[SwapType.staticValues.length];
		if ( rules.swap_resupply != null ) {
			for ( ResupplyRule rule : rules.swap_resupply ) {
				swapBonusThreshold[rule.type.ordinal()] = rule.scoreThreshold;
			}
		}
	}

	public void calcSwapBonus(Player player) {
		boolean playerUsedLastSwap;
		// Read before any awards, so FROM_THE_BRINK needs the player to have been at zero swaps
		// before this call.
		if ( GameSystems.player.getTotalSwapsRemaining() == 0 ) {
			playerUsedLastSwap = true;
		}
		else {
			playerUsedLastSwap = false;
		}

		int totalNewBonuses = 0;
		int currentLevelNum = GameSystems.levelMgr.getLevelNumber();
		
		if ( rules.swap_resupply != null ) {
			for ( ResupplyRule rule : rules.swap_resupply ) {
				if ( rule.appliesToLevel(currentLevelNum) ) {

					final SwapType swapType = rule.type;
					final int pointsSinceLastBonus = player.calcPointsSinceBonus(swapType);
					
					if ( pointsSinceLastBonus >= rule.scoreThreshold ) {
						// One batch per full threshold reached, e.g. 2500 points with threshold
						// 1000 and amount 2 gives 2 bonuses and 4 swaps. The player's threshold
						// then rises by 2000, carrying 500 over.
						int numBonuses = (pointsSinceLastBonus/rule.scoreThreshold);
						int numBonusSwaps = numBonuses*rule.amount;
						Log.debug("GameType", String.format("Awarding player with %d %s swaps", rule.amount, swapType));
						player.awardSwap(swapType, numBonusSwaps);

						int thresholdDelta = numBonuses * rule.scoreThreshold;
						player.increaseSwapBonusThreshold(swapType, thresholdDelta);
						totalNewBonuses += numBonuses;

						// Only NORMAL swaps raise the alert.
						if ( swapType == SwapType.NORMAL ) {
							Welder.popupMgr.alertGeneric("alert_earnedswaps");
						}
					}
				}
			}
		}

		if ( playerUsedLastSwap && totalNewBonuses > 0 ) {
			Cheeve.FROM_THE_BRINK.unlock();
		}

		GameSystems.player.updateHudGauges(true);
	}

	/**
	 * Threshold at which user earns swap bonus.
	 */
	public int getSwapBonusThreshold(SwapType swapType) {
		return swapBonusThreshold[swapType.ordinal()];
	}

	public boolean specialSwapsEnabled() {
		if ( this == SANDBOX ) {
			// All swaps enabled in sandbox mode
			return true;
		}
		else {
			int currentLevelNum = GameSystems.levelMgr.getLevelNumber();
			for ( ResupplyRule rule : rules.swap_resupply ) {
				// Uses minLevel only, not appliesToLevel. One reached special rule is enough.
				if ( rule.type.isSpecialSwap() && (currentLevelNum >= rule.minLevel) ) {
					return true;
				}
			}
			return false;
		}
	}

	public int getNumSpecialSwapsEnabled() {
		int swapsEnabled;
		if ( rules.swap_resupply == null ) {
			swapsEnabled = 0;
		}
		else {
			int currentLevelNum = GameSystems.levelMgr.getLevelNumber();
			swapsEnabled = 0;
			for ( ResupplyRule rule : rules.swap_resupply ) {
				if ( rule.type.isSpecialSwap() && (currentLevelNum >= rule.minLevel) ) {
					swapsEnabled++;
				}
			}
		}
		
		return swapsEnabled;
	}

	public int getLowSwapThreshold() {
		return rules.lowSwapThreshold;
	}

	public boolean isSwapEnabled(SwapType targetType) {
		if ( this == SANDBOX ) {
			// All swaps enabled in sandbox mode
			return true;
		}
		else {
			int currentLevelNum = GameSystems.levelMgr.getLevelNumber();
			// A type without a rule has debut 0 and is enabled.
			int debutLevel = getSwapDebutLevel(targetType);
			if ( currentLevelNum < debutLevel ) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Level when target swap type is first available, or 0 if never.
	 * @return level when available, or 0 if never.
	 */
	public int getSwapDebutLevel(SwapType targetType) {
		// The first matching rule wins here, while cacheSwapBonusThresholds keeps the last one.
		for ( ResupplyRule rule : rules.swap_resupply ) {
			if ( rule.type == targetType ) {
				return rule.minLevel;
			}
		}

		return 0;
	}

	public boolean swapDebutsThisLevel(SwapType targetType) {
		int currentLevelNum = GameSystems.levelMgr.getLevelNumber();
		int debutLevel = getSwapDebutLevel(targetType);
		return ( currentLevelNum == debutLevel );
	}

	public boolean tileDebutsThisLevel(TileType tileType) {
		int currentLevelNum = GameSystems.levelMgr.getLevelNumber();
		int debutLevelNum = GameSystems.levelMgr.getDebutLevelForTileType(tileType);
		return ( currentLevelNum == debutLevelNum );
	}

	public boolean hasLevelPanels() {
		return rules.hasLevelPanels;
	}

	/**
	 * Returns swap bonus for the number of the provided swap type that player has in inventory. This is 
	 * awarded at end of level. Returns 0 if user has no swaps of specified type remaining.
	 *  
	 * @return score value of player swaps of given type currently remaining.
	 */
	public int calcEndOfLevelSwapBonus(SwapType swapType) {
		int numSwaps = GameSystems.player.getSwapsRemaining(swapType);
		int bonusValue = swapType.getBonusValue();
		int swapBonus = numSwaps * bonusValue;

		return swapBonus;
	}

	/**
	 * Returns total swap bonus for player's remaining swaps. This is awarded at the end of the level.
	 * 
	 * @return score value of user's total swaps remaining for current game type.
	 */
	public int calcEndOfLevelTotalBonus() {
		int totalBonus = 0;
		for ( SwapType type : SwapType.staticValues ) {
			totalBonus += calcEndOfLevelSwapBonus(type);
		}
		
		// Large totals also trigger the in-game nag.
		if ( totalBonus >= NagManager.NAG_THRESHOLD_EOL_BONUS ) {
			Welder.nagMgr.nagInGame();
		}

		return totalBonus;
	}

	/**
	 * Returns how many point (cumulative) the user needs to earn before the next bonus swap of the given
	 * type is awarded.
	 */
	public int calcPointsUntilSwapBonus(SwapType swapType) {
		if ( isSwapEnabled(swapType) ) {
			// Also returns -1 when the type is enabled but has no rule.
			for ( ResupplyRule rule : rules.swap_resupply ) {
				if ( rule.type == swapType ) {
					int pointsToNext = rule.scoreThreshold - GameSystems.player.calcPointsSinceBonus(swapType);
					return pointsToNext;
				}
			}
		}

		// Specified swap is disabled...
		return -1;
	}

}
