/*
 * Introduces one special swap type in a tutorial popup. The title and description come from keys
 * built from the type's name, an animation for that type sits between them, and a final line names
 * the localized swap and its bonus threshold for the current game type. The type also forms the
 * preference key, so each type is tracked separately, and acknowledging with OK restarts the HUD's
 * stage animations.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.SwapType;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.SharedUI;
import com.zalsano.welder.ui.StageAnimation;

public class AlertPopupIntroSpecialType extends AlertPopup 
{
	/**
	 * Drives every type-specific piece: string keys, animation, reward line and preference key.
	 */
	private final SwapType swapType;
	
	public AlertPopupIntroSpecialType(SwapType swap)
	{
		swapType = swap;
	}

	@Override
	protected void createContent(PopupManager mgr, Table contentTable)
	{
		setHeaderText(Welder.strings.get("tutorial_header"));
		
		final String titleKey = getTitleKey(swapType);
		final Label title = SharedUI.createTitle(titleKey);
		
		final StageAnimation anim = createPopupAnimation(swapType.toString());
		anim.width = 450;
		anim.height = 120;
		
		contentTable.defaults().pad(4);
		contentTable.row().expandX().align(1);
		contentTable.add(title);
		
		final String aboutKey = getAboutKey(swapType);
		addTextRow(contentTable, aboutKey);
				
		contentTable.row();
		// The negative right pad lets the animation extend 64 units past its cell's right edge.
		contentTable.add(anim).padRight(-64);
		
		final String rewardString = getRewardString(swapType);
		// This row gets already-localized text, unlike the key passed to addTextRow above it.
		addTextRow(contentTable, rewardString, false);
		
		setFooterType(PopupFooterType.OK_SUPPRESS);
	}

	private String getTitleKey(SwapType type)
	{
		// A type whose toString is X yields the title key earned_X_swaps_02; the description key
		// differs only in ending with _01.
		return String.format("earned_%s_swaps_02", type.toString());
	}
	
	private String getAboutKey(SwapType type)
	{
		return String.format("earned_%s_swaps_01", type.toString());
	}
	
	private String getRewardString(SwapType type)
	{
		final String lSwapName = Welder.strings.get(type.toString());
		final int bonusThreshold = GameSystems.gametype.getSwapBonusThreshold(type);
		
		return Welder.strings.get("earned_XX_swaps", lSwapName, bonusThreshold);	
	}
	
	private static final String PREF_KEY_PREFIX = "IntroSpecialSwap_";
	
	@Override
	public String getPrefKey()
	{
		// Each type gets its own key, e.g. IntroSpecialSwap_ followed by the type's name, so a
		// stored choice for one type does not affect another.
		return PREF_KEY_PREFIX + swapType.toString();
	}
	
	@Override
	public void click(Actor actor, float x, float y)
	{
		// The base handler runs first for every button; the HUD restart is added on top of it only
		// for OK.
		super.click(actor, x, y);
		
		if (actor.name == "ok")
		{
			// Restart the HUD's stage animations once the popup is acknowledged.
			GameSystems.hud.restartStageAnims();
		}
	}
}
