package com.zalsano.welder;

public class TileRuleset
{
	public static class TypeRule
	{
		TileType type;      // type to be restricted

		TierLevelRequirement[] tier_level_requirement; // tier level requirement to remove tile
		LetterTier forbidden_tiers[]; // restricted letter tiers
		int max_in_play;            // max of this type in play
		int min_total_swaps;        // remove tile if swaps *remaining* falls below number
		GameType game;

		/**
		 * Example: with max_in_play 2, a count of 3 restricts the tile. A max of zero or less
		 * means no cap.
		 */
		public boolean shouldRestrictTile(GameTile pendingTile, int numTypeInPlay)
		{
			boolean shouldRestrict = true;

			// restrict when more than the max are in play or too few swaps remain;
			// otherwise check the tier rules
			if ((max_in_play <= 0 || numTypeInPlay <= max_in_play) &&
				(GameSystems.player.getTotalSwapsRemaining() >= min_total_swaps))
			{
				shouldRestrict = false;

				// check for restricted tiers
				LetterTier tileTier = pendingTile.getLetterTier();

				// A null array skips this check.
				if (forbidden_tiers != null)
				{
					for (LetterTier tier : forbidden_tiers)
					{
						if (tileTier == tier)
						{
							shouldRestrict = true;
							break;
						}
					}
				}

				// limit tiers until the required level
				if (tier_level_requirement != null)
				{
					for (TierLevelRequirement req : tier_level_requirement)
					{
						// The tier stays blocked while the level number is below min_level; the
						// level equal to min_level passes.
						if (tileTier == req.tier && GameSystems.levelMgr.getLevelNumber() < req.min_level)
						{
							shouldRestrict = true;
							break;
						}
					}
				}
			}

			return shouldRestrict;
		}
	}

	
	public static class TilePosition
	{
		/**
		 * Byte fields hold only -128 to 127.
		 */
		byte col;
		byte row;
	}

	public static class TierLevelRequirement
	{
		LetterTier tier;
		int min_level;
	}	

	
	public static class FixedTile
	{
		TilePosition[] positions;    // positions of fixed tiles in grid
		TileType type;				 // type of tile to use in these positions
	}
		
	

	public static class TileInterval
	{
		int start;   // starting interval
		int noise;	 // interval noise
	}


	TileInterval interval;     // start/noise interval values

	FixedTile[] fixed_tiles;   // collection of fixed tile positions

	int blank_tile_deferment;       // only allow 1 blank per specified number of new tiles
	int max_blanks_per_collapse;    // limit the number of blanks that can be spawned per wave

	TypeRule[] type_rules;     // collection of tile type rules to check
}
