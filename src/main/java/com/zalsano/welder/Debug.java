/*
 * Debugging hooks for development builds, driven mostly by keyUp, which maps keyboard shortcuts to
 * game actions. These actions include adding points, watts or swaps, ending the game, warping to a
 * level and resetting saved flags. The other static helpers each show popups, open the onscreen
 * keyboard, or load core assets and then start the game systems. All of them reach shared state
 * through the static Welder and GameSystems fields, so they assume those are set up first.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.zalsano.welder.popup.AlertPopup15Swaps;
import com.zalsano.welder.popup.AlertPopup5Gaps;
import com.zalsano.welder.popup.AlertPopup5Swaps;
import com.zalsano.welder.popup.AlertPopupBlank;
import com.zalsano.welder.popup.AlertPopupBrokenTile;
import com.zalsano.welder.popup.AlertPopupGigawattTile;
import com.zalsano.welder.popup.AlertPopupHotTile;
import com.zalsano.welder.popup.AlertPopupInsufficientGigawatts;
import com.zalsano.welder.popup.AlertPopupIntroBrokenChallenge;
import com.zalsano.welder.popup.AlertPopupIntroMultiplier;
import com.zalsano.welder.popup.AlertPopupIntroSandbox;
import com.zalsano.welder.popup.AlertPopupIntroSpecialType;
import com.zalsano.welder.popup.AlertPopupIntroToxic;
import com.zalsano.welder.popup.AlertPopupIntroWrench;
import com.zalsano.welder.popup.AlertPopupLastSwap;
import com.zalsano.welder.popup.AlertPopupTapTap;
import com.zalsano.welder.popup.AlertPopupToxicTile;
import com.zalsano.welder.popup.AlertPopupToxicWarning;
import com.zalsano.welder.popup.AlertPopupUnlockBroken;
import com.zalsano.welder.popup.ConfirmPopup;
import com.zalsano.welder.popup.ConfirmPopupGeneric;
import com.zalsano.welder.popup.PopupFooterType;
import com.zalsano.welder.popup.PopupManager;
import com.zalsano.welder.ui.PromptResult;

public class Debug
{
	public static final String TAG = "Debug";
	
	


	/**
	 * Builds one of each listed alert, with both multiplier tile types and three swap types, and
	 * hands each to forceAlert in this order.
	 */
	public static void showAllAlerts()
	{
		Welder.popupMgr.forceAlert( new AlertPopup15Swaps() );
		Welder.popupMgr.forceAlert( new AlertPopup5Gaps() );
		Welder.popupMgr.forceAlert( new AlertPopup5Swaps() );
		Welder.popupMgr.forceAlert( new AlertPopupBlank() );
		Welder.popupMgr.forceAlert( new AlertPopupBrokenTile() );
		Welder.popupMgr.forceAlert( new AlertPopupHotTile() );
		Welder.popupMgr.forceAlert( new AlertPopupIntroBrokenChallenge() );
		Welder.popupMgr.forceAlert( new AlertPopupIntroMultiplier(TileType.TRIPLE) );
		Welder.popupMgr.forceAlert( new AlertPopupIntroMultiplier(TileType.QUADRUPLE) );
		Welder.popupMgr.forceAlert( new AlertPopupIntroSandbox() );
		Welder.popupMgr.forceAlert( new AlertPopupIntroSpecialType(SwapType.GROUP) );
		Welder.popupMgr.forceAlert( new AlertPopupIntroSpecialType(SwapType.REVERSE) );
		Welder.popupMgr.forceAlert( new AlertPopupIntroSpecialType(SwapType.JUMP) );
		Welder.popupMgr.forceAlert( new AlertPopupIntroToxic() );
		Welder.popupMgr.forceAlert( new AlertPopupIntroWrench() );
		Welder.popupMgr.forceAlert( new AlertPopupLastSwap() );
		Welder.popupMgr.forceAlert( new AlertPopupTapTap() );
		Welder.popupMgr.forceAlert( new AlertPopupToxicTile() );
		Welder.popupMgr.forceAlert( new AlertPopupToxicWarning() );
		Welder.popupMgr.forceAlert( new AlertPopupUnlockBroken() );
	}
	
	private static void showGigawattAlerts()
	{
		Welder.popupMgr.alert( new AlertPopupGigawattTile() );
		Welder.popupMgr.alert( new AlertPopupInsufficientGigawatts(9999) );
	}
	
	public static void useDebugBoard() {
	}
	
	public static void keyUp(int keycode)
	{
		// Shortcuts fire only when no panel is open and either there is no board or the board's
		// input manager is the current default processor, so typing into other UI does not trigger
		// them.
		if (!Welder.panelMgr.hasChildren() && (null == GameSystems.board || 
				Welder.inputMgr.getDefaultInputProcessor() == GameSystems.board.getInputMgr()))
		{
			// Wipes the stored popup preferences, which brings back popups that were previously
			// suppressed.
			if (keycode == Keys.POUND) {
				PopupManager.clearPopupPreferences();
			}

			else if (keycode == Keys.P) {
				// The HUD is updated right after the points change so the new score shows on
				// screen.
				GameSystems.player.addPoints(9999);
				GameSystems.player.updateHud();
			}

            else if (keycode == Keys.G) {
                // Adds 10000 watts through the gigawatt manager.
                Welder.gigawattMgr.addWatts(10000);
            }else if (keycode == Keys.E) {
	                // Ends the current game at once, passing true to onGameEnd.
	                GameSystems.gameStateMgr.onGameEnd(true);
	        }

		    else if (keycode == Keys.N) {
			    // Calls nagInGame and then doNagWindowGame, in that order.
			    Welder.nagMgr.nagInGame();
                Welder.nagMgr.doNagWindowGame();
		    }
		    else if (keycode == Keys.M) {
		    	// Clears the hasRatedApp setting and saves the settings straight after.
		    	Welder.settings.setBoolean("hasRatedApp", false);
		    	Welder.settings.saveSettings();
		    }

		    else if (keycode == Keys.W) {
	            doWarpToLevel();
	        }
		    
		    else if (keycode == Keys.C)
				Welder.gigawattMgr.debugChargeTiles(4);
		    else if (keycode == Keys.BACKSLASH) {

		    	// Sets every swap type to its own max value.
		    	GameSystems.player.awardSwap(SwapType.NORMAL, SwapType.NORMAL.max);
		    	GameSystems.player.awardSwap(SwapType.REVERSE, SwapType.REVERSE.max);
		    	GameSystems.player.awardSwap(SwapType.GROUP, SwapType.GROUP.max);
		    	GameSystems.player.awardSwap(SwapType.JUMP, SwapType.JUMP.max);
		    }

		    else if (keycode == Keys.V) {
	            GameSystems.hud.startVegasLights();
	        }	
		 		
		    else if (keycode == Keys.L)
		    	GameSystems.player.setSwapAmount(SwapType.NORMAL, 6);
		    	
		    	
		    else if (keycode == Keys.O && GameSystems.board != null) {
		    	// Repeats until numStageWordsRemaining reports 1 or fewer, calling onMoveComplete
		    	// after each word. The loop ends only if those calls lower the count. The board
		    	// null check above guards the onMoveComplete call.
		    	while (GameSystems.player.numStageWordsRemaining() > 1) {
		    		GameSystems.player.increaseWordCount();
		    		GameSystems.board.onMoveComplete();
		    	}
		    }
		    else if (keycode == 131){
		    	// Raw keycode 131 returns to the main menu.
		    	GameSystems.gameStateMgr.gotoMainMenu();
		    }

		    else if (keycode == Keys.RIGHT_BRACKET || keycode == 249) {
	            // Both the right bracket and raw keycode 249 clear the gigawatt data.
	            Welder.gigawattMgr.clearGWData();
	        }
		    else if (keycode == Keys.R)
		    	Welder.socialMgr.rateApp();
		}
		
	}
	
	
	
	/**
	 * Asks for a stage number through the request handler and does the work in the callback. Null
	 * input is ignored. Text that is not a number gets an alert. A number outside 1..getNumStages
	 * gets an alert. Otherwise the stage is converted to a level number and that level starts. For
	 * example, input "3" with at least 3 stages starts the level given by stageToLevelNumber(3).
	 */
	private static void doWarpToLevel() {
        Welder.getRequestHandler().prompt("Skip to which level number?", new PromptResult() {
            @Override
            public void onInput(String input) {
                if (input != null) try {
                    int stageNum = Integer.parseInt(input);
                    if (stageNum < 1 || stageNum > GameSystems.levelMgr.getNumStages())
                        Welder.getRequestHandler().alert(Debug.TAG, "Cannot warp to invalid level " + stageNum, null);
                    else {
                        // startLevel takes a level number, not a stage number, so the conversion
                        // is needed before the call.
                        int newLevelNum = LevelManager.stageToLevelNumber(stageNum);
                        GameSystems.levelMgr.startLevel(newLevelNum);
                    }
                } catch (NumberFormatException e) {
                    Welder.getRequestHandler().alert(Debug.TAG, "Ignoring invalid input: " + input, null);
                }
            }
        });
	}

    /**
     * Logs the request under the Debug tag, then asks libGDX to show the onscreen keyboard.
     */
    public static void openKeyboard() {
        Gdx.app.log(Debug.TAG, "invoking debug keyboard");
        Gdx.input.setOnscreenKeyboardVisible(true);
    }


    /**
     * Queues the dictionary and proper-noun word files as Dawg, plus the UI skin, the UI atlas and
     * the powerplant atlas. It then waits on finishLoading before initSystems runs, so the systems
     * start with these assets loaded.
     */
    public static void loadAllAssets() {
        Welder.assetMgr.load(Language.getDictionaryFilename(), Dawg.class);
  	  	Welder.assetMgr.load(Language.getProperNounFilename(), Dawg.class);
  	  	Welder.assetMgr.load(Assets.UI_SKIN);
  	  	Welder.assetMgr.load(Assets.UI_ATLAS);
  	  	Welder.assetMgr.load(Assets.POWERPLANT_ATLAS);

        Welder.assetMgr.finishLoading();
        Welder.initSystems();
    }
	/**
	 * The first popup has a cancel/OK/suppress footer, a suppression key equal to its string key,
	 * and suppression off by default. The second is a plain generic confirm. Both pass a null
	 * callback.
	 */
	public static void showConfirmAlerts() {
		ConfirmPopup p = new ConfirmPopupGeneric (Welder.strings.get("alert_jumpwarn"));
		p.setFooterType (PopupFooterType.CANCEL_OK_SUPPRESS);
		p.setSuppressionKey ("alert_jumpwarn");
		p.setDefaultSuppressionState (false);
		Welder.popupMgr.confirm (p, null);
		Welder.popupMgr.confirm (new ConfirmPopupGeneric (Welder.strings.get("menu_restart")), null);
		
	}
}
