/*
 * Groups fixed integer identifiers for an app, its leaderboards and its achievements into static
 * nested classes, so callers can refer to them by name instead of by number. Nothing here holds
 * behaviour or state beyond compile-time constants. The compiler inlines such constants into the
 * classes that use them, so changing a value means recompiling those callers as well.
 */
package com.zalsano.welder;

public class SwarmConsts {

	/**
	 * App-level settings: a numeric id and an auth string, both public compile-time constants.
	 */
	public static class App
	{
		public static final int APP_ID         = 1226;
		public static final String APP_AUTH   = "YOUR_APP_AUTH"; 
	};

	/**
	 * Leaderboard ids run from 1668 to 1688 in steps of two, in declaration order. Each name must
	 * keep its own value, since callers pass these ids around as plain ints and the code attaches
	 * no other data to them.
	 */
	public static class Leaderboard
	{
		public static final int GAME_HIGH_SCORE_ID         = 1668;
		public static final int BIGGEST_WORD_SCORE_ID      = 1670;
		public static final int TOTAL_POINTS_SCORED_ID     = 1672;
		public static final int TOTAL_WORDS_WELDED_ID      = 1674;
		public static final int _8_LETTER_WORDS_WELDED_ID  = 1676;
		public static final int TOXIC_TILES_WELDED_ID       = 1678;
		public static final int TOTAL_PALINDROMES_WELDED_ID = 1680;
		public static final int WORD_QUOTAS_COMPLETED_ID    = 1682;
		public static final int SANDBOX_TOTAL_WORDS_WELDED_ID  = 1684;
		public static final int SANDBOX_BIGGEST_WORD_SCORE_ID  = 1686;
		public static final int BROKEN_CHALLENGE_HIGH_SCORE_ID = 1688;
	};

	/**
	 * Achievement ids are not in declaration order. WELD_WITH_FRIENDS_ID (2998) is listed after
	 * SHOW_OFF_ID (3000), NAMESAKE_ID (2994) comes last, and the rest rise by two up to 3094. No
	 * two constants share a value, so comparing an id against these names matches at most one of
	 * them.
	 */
	public static class Achievement
	{
		public static final int SHOW_OFF_ID         = 3000;
		public static final int WELD_WITH_FRIENDS_ID    = 2998;
		public static final int SIX_DEGREES_ID        = 3002;
		public static final int SEVEN_WONDERS_ID      = 3004;
		public static final int HARD_EIGHT_ID       = 3006;
		public static final int CENTENARIAN_ID        = 3008;
		public static final int WOODPECKER_ID       = 3010;
		public static final int LUMBERJACK_ID       = 3012;
		public static final int WORDSMITH_ID        = 3014;
		public static final int WELDER_ID           = 3016;
		public static final int FOREMAN_ID          = 3018;
		public static final int TIN_MAN_ID          = 3020;
		public static final int IRON_MAN_ID         = 3022;
		public static final int CHAIN_GANG_ID         = 3024;
		public static final int WHOLE_WORD_BOUND_ID     = 3026;
		public static final int SDRAWKCAB_LATEM_ID       = 3028;
		public static final int SWITCHAROO_ID         = 3030;
		public static final int FLYING_METAL_ID       = 3032;
		public static final int DOUBLE_INGOT_ID       = 3034;
		public static final int TRIFECTA_ID         = 3036;
		public static final int OVERACHIEVER_ID       = 3038;
		public static final int MOLTEN_STEEL_ID       = 3040;
		public static final int LEAD_POISONING_ID       = 3042;
		public static final int BLOCKHEAD_ID          = 3044;
		public static final int GOLD_RUSH_ID          = 3046;
		public static final int HOT_STUFF_ID          = 3048;
		public static final int SCRAP_MERCHANT_ID       = 3050;
		public static final int MADAM_IM_ADAM_ID      = 3052;
		public static final int SWAP_ALMIGHTY_ID        = 3054;
		public static final int SWAPASAURUS_ID        = 3056;
		public static final int HOLY_SWAP_ID          = 3058;
		public static final int ATOMIC_SWAP_ID        = 3060;
		public static final int LUCK_OF_THE_IRISH_ID      = 3062;
		public static final int CRAZY_CASCADE_ID        = 3064;
		public static final int FROM_THE_BRINK_ID       = 3066;
		public static final int CLEARINGHOUSE_ID      = 3068;
		public static final int AVALANCHE_ID        = 3070;
		public static final int DENDROPHOBE_ID        = 3072;
		public static final int MASCOCHIST_ID       = 3074;
		public static final int TOOTH_FOR_A_TOOTH_ID      = 3076;
		public static final int DOH_ID            = 3078;
		public static final int MAGIC_WORD_ID         = 3080;
		public static final int WORD_MASTER_ID        = 3082;
		public static final int MACHINIST_ID          = 3084;
		public static final int DIAMOND_MINE_ID       = 3086;
		public static final int THE_GAMBLER_ID        = 3088;
		public static final int SHORT_CIRCUIT_ID      = 3090;
		public static final int AVENGER_ID          = 3092;
		public static final int ERUDITE_ID          = 3094;
		public static final int NAMESAKE_ID         = 2994;
	};

	public static class StoreCategory
	{
	}

	public static class StoreItem
	{
	}

	public static class StoreItemListing
	{
	}

}
