/*
 * Bit masks with one bit per game type ordinal, matching the test in Cheeve; MODE_ALL sets all 32
 * bits, so it matches any mode. The strings and char are fixed text tied to specific achievements.
 */
package com.zalsano.welder;

public class CheeveValues {
	public static final int MODE_ALL = 0xFFFFFFFF;
	public static final int MODE_NORMAL = 1 << GameType.NORMAL.ordinal();
	public static final int MODE_SANDBOX = 1 << GameType.SANDBOX.ordinal();
	public static final int MODE_BROKEN = 1 << GameType.BROKEN.ordinal();
	public static final int MODE_NORMAL_OR_SANDBOX = (MODE_NORMAL | MODE_SANDBOX);
	public static final int MODE_NORMAL_OR_BROKEN = (MODE_NORMAL | MODE_BROKEN);

	public static final String MAGIC_WORD_STRING = "XYZZY";
	public static final char TOOTH_FOR_A_TOOTH_LETTER = 'i';
	public static final String NAMESAKE_STRING = "WELDER";
}
