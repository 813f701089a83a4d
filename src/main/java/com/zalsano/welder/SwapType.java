/*
 * Lists the four swap kinds, each with a display name returned by toString, a max count and a
 * special flag; only NORMAL is not special.
 */
package com.zalsano.welder;

public enum SwapType {
	
	NORMAL("normal", 999, false),
	REVERSE("reverse", 99, true),
	GROUP("group", 99, true),
	JUMP("jump", 99, true);

	public static final SwapType[] staticValues = {
			NORMAL, REVERSE, GROUP, JUMP};
	
	String name;
	int max;
	private final boolean isSpecial;
	/**
	 * Defaults to 0; as each constant is a single shared instance, a set value is seen
	 * program-wide.
	 */
	private int bonusValue;

	SwapType(String name, int max, boolean isSpecial) {
		this.name = name;
		this.max = max;
		this.isSpecial = isSpecial;
	}

	@Override
	public String toString() {
		return name;
	}

	public int getBonusValue()
	{
		return bonusValue;
	}
	
	public void setBonusValue(int bonusValue)
	{
		this.bonusValue = bonusValue;
	}
	
	public boolean isSpecialSwap()
	{
		return isSpecial;
	}
}
