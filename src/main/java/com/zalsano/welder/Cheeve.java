/*
 * Each constant pairs a service achievement id with a bit mask of the game types it counts in and,
 * for progressive ones, a stat and a goal. Callers use unlock() on a one-off achievement once its
 * condition is met, or updateProgress() on a progressive one to report the stat's progress as a
 * percentage. Both first test the current game type against the mask, and they only reach the
 * request handler when the achievements setting is enabled.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;

/*
 * Achievement enumerations, with values for OpenFeint ingame achievement ids and
 * associated components for determining applicability to different gamemodes and
 * updating incremental achievments.
 */

public enum Cheeve {
	NAMESAKE(2994, CheeveValues.MODE_NORMAL),
	WORD_NERD(2996),
	WELD_WITH_FRIENDS(2998),
	SHOW_OFF(3000),
	SIX_DEGREES(3002, CheeveValues.MODE_NORMAL),
	SEVEN_WONDERS(3004, CheeveValues.MODE_NORMAL),
	HARD_EIGHT(3006, CheeveValues.MODE_NORMAL),
	CENTENARIAN(3008, CheeveValues.MODE_NORMAL_OR_BROKEN),
	CHAIN_GANG(3024, CheeveValues.MODE_NORMAL),
	WHOLE_WORD_BOUND(3026, CheeveValues.MODE_NORMAL),
	SDRAWKCAB_LATEM(3028, CheeveValues.MODE_NORMAL),
	SWITCHAROO(3030, CheeveValues.MODE_NORMAL),
	FLYING_METAL(3032, CheeveValues.MODE_NORMAL),
	DOUBLE_INGOT(3034, CheeveValues.MODE_NORMAL_OR_SANDBOX),
	TRIFECTA(3036),
	OVERACHIEVER(3038),
	MOLTEN_STEEL(3040, CheeveValues.MODE_NORMAL_OR_SANDBOX),
	LEAD_POISONING(3042, CheeveValues.MODE_NORMAL_OR_SANDBOX),
	BLOCKHEAD(3044, CheeveValues.MODE_NORMAL_OR_SANDBOX),
	GOLD_RUSH(3046, CheeveValues.MODE_NORMAL_OR_SANDBOX),
	HOT_STUFF(3048, CheeveValues.MODE_NORMAL),
	SCRAP_MERCHANT(3050, CheeveValues.MODE_NORMAL),
	MADAM_IM_ADAM(3052, CheeveValues.MODE_NORMAL),
	LUCK_OF_THE_IRISH(3062),
	CRAZY_CASCADE(3064),
	FROM_THE_BRINK(3066),
	CLEARINGHOUSE(3068),
	AVALANCHE(3070, CheeveValues.MODE_NORMAL),
	DENDROPHOBE(3072, CheeveValues.MODE_NORMAL),
	MASCOCHIST(3074, CheeveValues.MODE_NORMAL),
	TOOTH_FOR_A_TOOTH(3076),
	DOH(3078),
	MAGIC_WORD(3080),
	WORD_MASTER(3082, CheeveValues.MODE_NORMAL),
	MACHINIST(3084, CheeveValues.MODE_BROKEN),
	THE_GAMBLER(3088, CheeveValues.MODE_NORMAL),
	SHORT_CIRCUIT(3090),
	ERUDITE(3094, CheeveValues.MODE_NORMAL_OR_BROKEN),
	SWAP_ALMIGHTY(3054, CheeveValues.MODE_NORMAL),
	SWAPASAURUS(3056, CheeveValues.MODE_NORMAL),
	HOLY_SWAP(3058, CheeveValues.MODE_NORMAL),
	ATOMIC_SWAP(3060, CheeveValues.MODE_NORMAL),
	DIAMOND_MINE(3086, CheeveValues.MODE_NORMAL),

	// progressive achievements
	WOODPECKER(3010, Stat.numBlanksUsedCum, 50),
	LUMBERJACK(3012, Stat.numBlanksUsedCum, 500),
	WORDSMITH(3014, Stat.numWordsFormedCum, 1000),
	WELDER(3016, Stat.numWordsFormedCum, 2500),
	FOREMAN(3018, Stat.numWordsFormedCum, 5000),
	TIN_MAN(3020, Stat.numWordsFormedCum, 10000),
	IRON_MAN(3022, Stat.numWordsFormedCum, 15000),
	AVENGER(3092, Stat.numToxicTilesWeldedCum, 100),
	;

	public int id;
	public Stat stat;
	public int goal;
	public int applicableModes;

	/**
	 * Single-id constants count in every game type and have a null stat and a zero goal, so they
	 * only support unlock().
	 */
	Cheeve(int id) {
		this(id, CheeveValues.MODE_ALL);
	}

	Cheeve(int id, int applicableModes) {
		this(id, applicableModes, null, 0);
	}

	Cheeve(int id, Stat stat, int goal) {
		this(id, CheeveValues.MODE_ALL, stat, goal);
	}

	Cheeve(int id, int applicableModes, Stat stat, int goal) {
		this.id = id;
		this.stat = stat;
		this.goal = goal;
		this.applicableModes = applicableModes;
	}

	/**
	 * Builds the current game type's bit exactly as CheeveValues does (1 << ordinal) and tests it
	 * against the mask. For example, DOUBLE_INGOT in a BROKEN game gives (NORMAL|SANDBOX bits) &
	 * BROKEN bit == 0, so the unlock is skipped. With no game type set, the check passes.
	 */
	private boolean shouldUnlockForThisGamemode() {
		boolean result = true;

		if (GameSystems.gametype != null) {
			int modeField = 1 << (GameSystems.gametype.ordinal());
			if ( (applicableModes & modeField) == 0) {
				Gdx.app.log("Achievement", this.name() + " is not applicable for this gamemode, skipping unlock");
				result = false;
			}
		}

		return result;
	}

	public void unlock() {

		// The mode check runs first, so the skip message is logged even when the setting is off.
		if (shouldUnlockForThisGamemode() && Welder.settings.isOpenFeintEnabled()) {
			Welder.getRequestHandler().unlockAchievement(this);
		}
	}

	public void updateProgress() {
		// These asserts only fire when the JVM runs with assertions enabled.
		assert (stat != null) : "Cannot call updateProgress on achievement that is not tied to a stat";
		assert (goal > 0) : "Cannot call updateProgress on achievement that does not have a goal";

		if (shouldUnlockForThisGamemode()) {
			int progress = Welder.stats.getInteger(stat);
			// Progress is capped at 100 percent: 25 of a goal of 50 reports 50.0, and 600 of 500
			// reports 100.0.
			float pctComplete = 100f * Math.min((float)progress/(float)goal, 1f);
			if (Welder.settings.isOpenFeintEnabled()) {
				Welder.getRequestHandler().updateAchievementProgression(this, pctComplete);
			}
		}
	}
}
