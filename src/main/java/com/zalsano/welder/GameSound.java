/*
 * Lists every sound effect and turns each file name into an AssetDescriptor<Sound> through
 * SoundManager. Unlike GameMusic, these are libGDX Sound assets, which are loaded whole into
 * memory instead of streamed, so they suit short effects. All descriptors are created together
 * when the enum class initializes, before any constant is first used.
 */
package com.zalsano.welder;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Sound;

public enum GameSound {
	/**
	 * File names are passed exactly as written and don't follow from the constant names; for
	 * example TILE_LAND_BROKEN uses anchor_tile_land.ogg. So this list is the only place to find
	 * which file a sound plays.
	 */
	ADD_SCORE_LOOP("addScoreLoop.ogg"),	
	APOCALYPSE_SWAP("apocalypseSwap.ogg"),
	BONUS_SWAP_CLINK("bonusAndSwapListings.ogg"),
	BUTTON_HOME_DOWN("homeButtonDown.ogg"), 
	BUTTON_HOME_UP("homeButtonUp.ogg"), 
	BUTTON_PREV("backButton.ogg"),
	BUTTON_NEXT("nextButton.ogg"),
	BUTTON_PLAY_DOWN("playButtonDown.ogg"), 
	BUTTON_PLAY_UP("playButtonUp.ogg"), 
	BUTTON_RESTART_DOWN("restartButtonDown.ogg"), 
	BUTTON_RESTART_UP("restartButtonUp.ogg"), 
	CASCADE_LEVEL_1("CASCADE1.ogg"),
	CASCADE_LEVEL_2("CASCADE2.ogg"),
	CASCADE_LEVEL_3("CASCADE3.ogg"),
	CASCADE_LEVEL_4("CASCADE4.ogg"),
	EARN_GIGAWATTS("EARN_GW.ogg"),
	EARN_SWAP_BONUS("newSwaps.ogg"),
	END_OF_LEVEL_BELL("endLevelBell.ogg"),
	EOL_SWAP_BONUS("plusSwapsBonus.ogg"),
	EOL_SWAP_STAMP("swapStamp.ogg"), 
	EOL_SWAP_STAMP_LEADUP("swapStampLeadup.ogg"), 
	GAME_END_DEFEAT("endOfGame.ogg"), 
	GAME_END_VICTORY("gameEnd.ogg"),
	GIGAWATT_APPEAR("GW_tile_appear.ogg"),
	GIGAWATT_DISAPPEAR("GW_tile_away_v4.ogg"),
	JUMP_SWAP_LAND("group_jump_swap_land.ogg"),
	JUMP_SWAP_LAUNCH("jump_swap_launch.ogg"),
	KEYBOARD_DEPLOY("KeyboardAppear.ogg"), 
	KEYBOARD_RETRACT("KeyboardClose.ogg"),
	LOW_SWAPS("almost_out_of_swaps.ogg"),
	MENU_RETRACT("coverUp.ogg"),
	MULTI_WORD_BONUS("multiBonus.ogg"),
	PAGE_SLIDE("menuSlide.ogg"),
	PANEL_DEPLOY("panelDown.ogg"), 
	PANEL_DEPLOY_LAND("panelDownLand.ogg"),
	PANEL_RETRACT("coverUpAndLand.ogg"),
	REVERSE_SWAP("make_reverse_swap.ogg"), 
	SELECT_TILE("SelectTile.ogg"),
	STAMP_LETTER("stamp_letter_into_blank.ogg"), 
	SWAP_TILES("SwapTiles.ogg"),
	TILE_FALLING("TileFalling.ogg"),
	TILE_LAND("TileLand.ogg"),
	TILE_LAND_BROKEN("anchor_tile_land.ogg"),
	TOUCH_BROKEN_TILE("tap_anchor_tile.ogg"), 
	TOUCH_HOT_TILE("TapHotTile.ogg"), 
	TOUCH_TOXIC_TILE("TOXIC_TILE_touch.ogg"),
	TOXIC_TILE_DISAPPEAR("TOXIC_tile_away.ogg"),
	TWO_HUNDRED_PTS("200pts.ogg"), 
	UPGRADE_BUTTON_ACTIVATE("upgrade-button-activate-5.ogg"), 
	USE_INSTANT_SWAP_REFILL("USE-INSTANT-SWAP-REFILL.ogg"), 
	VEGAS_LIGHTS("welderSign.ogg"),
	WELD_WORD("Form_Word.ogg"),
	WELD_WORD_WITH_BONUSES("formBonus.ogg"),
	WELDED_TILE_CLEAR("clearUnderBlackSpace.ogg"),
	WORD_FORMED("reward_word_form.ogg"),
	WORD_FORMED_NO_POINTS("wordFormed_noPoints.ogg"),
	WORD_FORMED_WITH_BONUS("reward_word_form_bonus.ogg"),
	WRENCH_ACTIVATE("ACTIVATE-THE-WRENCH.ogg");
	
	/**
	 * Package-private and not final, so code in the same package reads it directly. There is one
	 * descriptor per constant, made once.
	 */
	AssetDescriptor<Sound> assetDesc;
	
	/**
	 * This runs once for each constant during class initialization, in declaration order.
	 */
	private GameSound(String filename){
		this.assetDesc = SoundManager.createSoundDescriptor(filename);
	}
}
