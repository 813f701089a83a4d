/*
 * Builds the end-of-level summary panel. It shows one row per swap type, with the swaps left times
 * that type's bonus value, then the total bonus and, outside the broken game type, a badge stamp
 * for any earned bonus swaps. Each piece starts hidden and is paired with a Delay whose length
 * grows by a step each time; completed reveals the Delay's target and plays a sound chosen by
 * which actor it was. The shared delay field carries that running length from createBonusTable
 * into createStamps, so the table must be built before the stamps.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.GameType;
import com.zalsano.welder.Scoring;
import com.zalsano.welder.SwapType;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.LabelType;
import com.zalsano.welder.ui.SharedUI;

public class PanelLevelEnd extends Panel
{
	private static final String BONUS_LABEL_NAME = "bonus";
	/**
	 * Seconds added to the running delay between consecutive reveals.
	 */
	private static final float DISPLAY_DELAY = 0.5f;
	private static final int SWAP_ROW_PADDING = 20;
	/**
	 * Running Delay length: reset to DISPLAY_DELAY by createBonusTable and grown by each reveal
	 * queued after it, including those in createStamps.
	 */
	private float delay;
	/**
	 * Kept so completed can tell the stamp actors apart by identity and pick their sounds; they
	 * stay null when no stamp is created.
	 */
	private Actor stampLeadup, stampImage, swapImage;
	
	@Override
	public void setupTable(Table table)
	{
		// Clearing first means a broken game, or a level that earns no stamp, ends with no pending
		// bonus swaps; createStamps sets them again only when some are earned.
		GameSystems.player.clearPendingBonuses();
		int levelnum = GameSystems.levelMgr.getStageNumber();
		addPanelHeader(Welder.strings.get("menu_levelcompleted", levelnum));
		
		Label nextLevel = SharedUI.createLabel(Welder.strings.get("panel_newlevel_41"), LabelType.LARGE);
		Table bonusTable = createBonusTable();
		
		table.row();
		table.add(nextLevel);
		table.row().fillX();
		table.add(bonusTable);
		table.row().expandX().expandY();
		// 4 = bottom
		table.add(SharedUI.createOKButton()).align(4).padBottom(40);
		
		if (GameSystems.gametype != GameType.BROKEN)
		{
			createStamps(table);
		}
	}
	
	/**
	 * With all four swap types enabled, rows are queued at 0.5, 1.0, 1.5 and 2.0 seconds and the
	 * total at 2.5, leaving delay at 3.0 for the stamps.
	 */
	private Table createBonusTable()
	{
		Table table = new Table();
		delay = DISPLAY_DELAY;
		
		addSwapEntry(table, SwapType.NORMAL);
		addSwapEntry(table, SwapType.REVERSE);
		addSwapEntry(table, SwapType.GROUP);
		addSwapEntry(table, SwapType.JUMP);
		
		Table totalTable = createTotalTable();
		totalTable.visible = false;
		// The total is queued for every game type, one step after whichever rows were queued.
		pendingActions.add(new PendingAction(totalTable, Delay.$(delay).setCompletionListener(this)));
		delay += DISPLAY_DELAY;
		table.row().fillX().pad(SWAP_ROW_PADDING);
		table.add(totalTable).expandX().pad(40);
		table.pack();
		return table;
	}
	
	private Table createTotalTable()
	{
		int eolBonus = GameSystems.gametype.calcEndOfLevelTotalBonus();
		Label lblTotalBonus = SharedUI.createLabel(Welder.strings.get("panel_newlevel_39"), LabelType.LARGE);
		Label bonus = SharedUI.createLabel(String.format("%d", eolBonus), LabelType.LARGE_RED, BONUS_LABEL_NAME);
		
		Table table = new Table();
		table.row().expandX();
		table.add(lblTotalBonus);
		table.row();
		table.add(bonus);
		table.pack();
		return table;
	}
	
	/**
	 * The label reads the localized "remaining" text, prefixed by the swap type's name when that
	 * string is non-empty, above a "count X value = bonus" line whose last figure comes from the
	 * game type rather than being multiplied here.
	 */
	private void addSwapEntry(Table table, SwapType swapType)
	{
		String remainingText = Welder.strings.get("panel_newlevel_28");
		String swapName = Welder.strings.get(swapType.toString());
		if (swapName.length() > 0)
		{
			remainingText = swapName + " " + remainingText;
		}
		int swapBonus = GameSystems.gametype.calcEndOfLevelSwapBonus(swapType);
		int numSwaps = GameSystems.player.getSwapsRemaining(swapType);
		int bonusValue = swapType.getBonusValue();
		
		Label count = SharedUI.createLabel(String.format("%d ", numSwaps), LabelType.MEDIUM_RED);
		Label remaining = SharedUI.createLabel(remainingText, LabelType.MEDIUM);
		Label bonus = SharedUI.createLabel(
				String.format("%d X %d = %d", numSwaps, bonusValue, swapBonus),
				LabelType.MEDIUM_RED,
				BONUS_LABEL_NAME);
		
		Table rowTable = new Table();
		// 1 = center, 16 = right, 8 = left
		rowTable.defaults().align(1);
		rowTable.row();
		rowTable.add(count).align(16);
		rowTable.add(remaining).align(8);
		rowTable.row().colspan(2);
		rowTable.add(bonus);
		rowTable.pack();
		rowTable.visible = false;
		
		table.row();
		table.add(rowTable).padTop(SWAP_ROW_PADDING);
		
		// Rows for disabled swap types are still laid out but never get a Delay, so they stay
		// invisible while keeping their space, and the delay does not advance for them.
		if (GameSystems.gametype.isSwapEnabled(swapType))
		{
			pendingActions.add(new PendingAction(rowTable, Delay.$(delay).setCompletionListener(this)));
			delay += DISPLAY_DELAY;
		}
	}
	
	/**
	 * Scoring turns the total bonus into a number of bonus swaps, and zero means no stamp at all;
	 * otherwise that count becomes the player's pending bonus swaps and picks both the badge
	 * texture and the matching award texture.
	 */
	private void createStamps(Table table)
	{
		int eolBonus = GameSystems.gametype.calcEndOfLevelTotalBonus();
		int numBonusSwaps = Scoring.getSwapBonus(eolBonus);
		if (numBonusSwaps != 0)
		{
			GameSystems.player.setPendingBonusSwaps(numBonusSwaps);
			
			String badgeTexName = getBadgeTextureName(numBonusSwaps);
			TextureRegion badgeTex = atlas.findRegion(badgeTexName);
			stampImage = new Image(badgeTex);
			stampImage.visible = false;
			
			TextureRegion swapsTex = atlas.findRegion(String.format("bonus-swap-award-%d", numBonusSwaps));
			swapImage = new Image(swapsTex);
			swapImage.visible = false;
			
			// Both images are placed by absolute coordinates inside the table, right-aligned
			// against x = 600 with margins of 4 and 8; the award image is raised 8 units plus 60%
			// of its own height above the stamp's y.
			stampImage.x = 600.0f - (stampImage.width + 4.0f);
			stampImage.y = 58.0f;
			swapImage.x = 600.0f - (swapImage.width + 8.0f);
			swapImage.y += stampImage.y + 8.0f + (swapImage.height * 0.6f);
			
			// This empty image is only a timing target. Its Delay fires 0.33 s before the stamp so
			// the lead-up sound plays first, and the award follows DISPLAY_DELAY later; continuing
			// from 3.0 that gives 3.0, 3.33 and 3.83.
			stampLeadup = new Image();
			pendingActions.add(new PendingAction(stampLeadup, Delay.$(delay).setCompletionListener(this)));
			delay += 0.33f;
			pendingActions.add(new PendingAction(stampImage, Delay.$(delay).setCompletionListener(this)));
			delay += DISPLAY_DELAY;
			pendingActions.add(new PendingAction(swapImage, Delay.$(delay).setCompletionListener(this)));
			
			table.addActor(stampLeadup);
			table.addActor(stampImage);
			table.addActor(swapImage);
		}
	}
	
	/**
	 * Maps counts 2 through 8 to badge texture names; any other count returns null.
	 */
	private String getBadgeTextureName(int numBonusSwaps)
	{
		String badgeTexName = null;
		switch (numBonusSwaps)
		{
		case 2: badgeTexName = "bonus-badge-good-job";
			break;
		case 3: badgeTexName = "bonus-badge-great-swapping";
			break;
		case 4: badgeTexName = "bonus-badge-awesome-extracting";
			break;
		case 5: badgeTexName = "bonus-badge-super-swapper";
			break;
		case 6: badgeTexName = "bonus-badge-excellent-examination";
			break;
		case 7: badgeTexName = "bonus-badge-swap-smackdown";
			break;
		case 8: badgeTexName = "bonus-badge-extractus-maximus";
			break;
		default:
		}
		return badgeTexName;
	}

	/**
	 * The total bonus is read and added to the score before advance is called on the level
	 * manager.
	 */
	@Override
	protected void onFocus()
	{
		int eolBonus = GameSystems.gametype.calcEndOfLevelTotalBonus();
		GameSystems.player.addPoints(eolBonus);
		GameSystems.player.updateHudGauges(true);
		
		GameSystems.levelMgr.advance();
	}

	/**
	 * Only Delay completions count. The stamp actors get their own sounds, and every other target,
	 * meaning the swap rows and the total, gets the clink.
	 */
	@Override
	public void completed(Action action)
	{
		if (action instanceof Delay)
		{
			final Actor target = action.getTarget();
			target.visible = true;
			if (target == stampLeadup)
			{
				Welder.soundMgr.playSoundEffect(GameSound.EOL_SWAP_STAMP_LEADUP);
			}
			else if (target == stampImage)
			{
				Welder.soundMgr.playSoundEffect(GameSound.EOL_SWAP_STAMP);
			}
			else if (target == swapImage)
			{
				Welder.soundMgr.playSoundEffect(GameSound.EOL_SWAP_BONUS);
			}
			else
			{
				Welder.soundMgr.playSoundEffect(GameSound.BONUS_SWAP_CLINK);
			}
		}
	}
}
