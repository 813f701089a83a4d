/*
 * Tile kinds, each with a display name, an image-name pattern and whether the player can touch it.
 * bonusValue and scoreMultiplier are mutable fields on the shared constants, so setting one
 * changes it for every user of that type.
 */
package com.zalsano.welder;

public enum TileType
{
	NORMAL("default", "ipad-8x8-letter-%s@2x", true),	
	BLANK ("blank", "ipad-8x8-letter-blank-%s@2x", true),	
	DOUBLE("2x", "ipad-8x8-letter-2x-%s@2x", true),
	TRIPLE("3x", "ipad-8x8-letter-3x-%s@2x", true),	
	QUADRUPLE("4x", "ipad-8x8-letter-4x-%s@2x", true),
	
	HOT("hot", "ipad-8x8-letter-broken-%s@2x", false),
	BROKEN("broken", "ipad-8x8-letter-anchor-%s@2x", false),
	TOXIC("toxic", "letter-toxic-%s@2x", false),
	SELECTED("selected", "ipad-8x8-letter-selected-%s@2x", false),
	WELDING("welding", "ipad-8x8-letter-wf1-%s@2x", false),	
	WELDED("welded", "ipad-8x8-letter-wf2-%s@2x", false);
	
	/**
	 * getSpecialOrdinal relies on these types being declared contiguously from DOUBLE to TOXIC.
	 * Reordering the enum would break the TileFactory counter indices.
	 */
	public static final TileType[] specialTiles = { DOUBLE, TRIPLE, QUADRUPLE, HOT, BROKEN, TOXIC }; // tile types spawned at intervals by the tile factory

	public static final TileType[] staticValues = { NORMAL, BLANK, DOUBLE, TRIPLE, QUADRUPLE, HOT, BROKEN, TOXIC, SELECTED, WELDING, WELDED };
	
	private final String name;
	
	private final String formatString; // format string to generate proper tile filename 
	
	private final boolean isTouchable; // can player interact with this tile type?

	private int bonusValue;
	
	private int scoreMultiplier;
	
	TileType(String name, String defaultFormat, boolean isTouchable)
	{
		this.name = name;
		this.formatString = defaultFormat;
		this.isTouchable = isTouchable;
	}
	
	@Override
	public String toString()
	{
		return name;
	}

	/**
	 * @return ordinal shifted to remove offset from regular tile values.
	 */
	public int getSpecialOrdinal()
	{
		// Example: DOUBLE (ordinal 2) gives 0 and TOXIC (ordinal 7) gives 5. Non-special types
		// give out-of-range values, such as -2 for NORMAL.
		return this.ordinal() - specialTiles[0].ordinal();
	}
	
	/**
	 * Searches the name strings to find the matching enum type.
	 */
	public static TileType findType(String typeName)
	{
		// Matches the exact, case-sensitive name and returns null when none matches.
		TileType type = null;
		
		for (TileType t : staticValues)
			if (t.toString().equals(typeName))
			{
				type = t;
				break;
			}
		
		return type;
	}
	
	public boolean isTouchable()
	{
		return isTouchable;
	}

	public int getBonusValue() 
	{
		return bonusValue;
	}

	public void setBonusValue(int bonusValue)
	{
		this.bonusValue = bonusValue;
	}
	
	public int getScoreMultiplier() 
	{
		return scoreMultiplier;
	}

	public void setScoreMultiplier(int scoreMultiplier)
	{
		this.scoreMultiplier = scoreMultiplier;
	}

	public String getFormatString()
	{
		return formatString;
	}

	public String getTileName(String letter)
	{
		// Example: DOUBLE with letter "a" gives "ipad-8x8-letter-2x-a@2x".
		return String.format(formatString, letter);
	}
}
