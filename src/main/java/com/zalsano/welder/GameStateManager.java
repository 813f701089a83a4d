/*
 * Runs the game's lifecycle: it starts, loads, restarts and ends games, and handles each stage as
 * it starts, becomes playable and ends. After every turn, onTurnComplete applies the swap bonus,
 * saves, updates gigawatts, schedules delayed alerts and then calls checkForNewLevel, which
 * advances the level, ends the stage or game, or checks for a loss. The two flags are shared
 * across these calls: gameStarted is set in onGameStart and levelStarted is set when a stage
 * becomes playable, and both are cleared at game end. updateTileAmbience keeps the looping tile
 * sounds in step with what is on the board.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.zalsano.welder.popup.AlertPopup15Swaps;
import com.zalsano.welder.popup.AlertPopup5Gaps;
import com.zalsano.welder.popup.AlertPopup5Swaps;
import com.zalsano.welder.popup.AlertPopupBlank;
import com.zalsano.welder.popup.AlertPopupBrokenTile;
import com.zalsano.welder.popup.AlertPopupHotTile;
import com.zalsano.welder.popup.AlertPopupIntroBrokenChallenge;
import com.zalsano.welder.popup.AlertPopupIntroMultiplier;
import com.zalsano.welder.popup.AlertPopupIntroSandbox;
import com.zalsano.welder.popup.AlertPopupIntroSpecialType;
import com.zalsano.welder.popup.AlertPopupIntroToxic;
import com.zalsano.welder.popup.AlertPopupIntroWrench;
import com.zalsano.welder.popup.AlertPopupLastSwap;
import com.zalsano.welder.popup.AlertPopupRestart;
import com.zalsano.welder.popup.AlertPopupToxicTile;
import com.zalsano.welder.popup.AlertPopupUnlockBroken;
import com.zalsano.welder.popup.ConfirmPopupGeneric;
import com.zalsano.welder.screen.PanelGameMenu;
import com.zalsano.welder.screen.PanelGameOver;
import com.zalsano.welder.screen.PanelGameStart;
import com.zalsano.welder.screen.PanelLevelEnd;
import com.zalsano.welder.screen.PanelLevelStart;
import com.zalsano.welder.screen.PanelTutorial;
import com.zalsano.welder.screen.ScreenMainMenu;
import com.zalsano.welder.screen.WelderScreen;
import com.zalsano.welder.ui.ConfirmResult;

/**
 * High-level management of the game and its state.
 */
public class GameStateManager {

    /**
     * True from onGameStart until onGameEnd; saveGame writes nothing while it is false.
     */
    private boolean gameStarted;
    /**
     * True while a stage is playable; openInGameMenu ignores requests while it is false, and
     * isGameReady needs both flags.
     */
    private boolean levelStarted;

    /**
     * Starts both default ambience layers, then either pushes PanelGameStart when a save exists or
     * starts a new game at level 1 at once.
     */
    public void startGame() {
        // play ambient music
        Welder.soundMgr.playAmbience(GameMusic.AMB_DEFAULT_1);
        Welder.soundMgr.playAmbience(GameMusic.AMB_DEFAULT_2);

        // if saved game exists
        if (GameSaveManager.isSavedGameAvailable()) {
            Welder.panelMgr.pushPanel(new PanelGameStart(), true);
        } else {
            startNewGame();
        }
    }

    /**
     * Shared by new games and restarts. Popups and the old save go first, then stats are persisted
     * and cleared, then every system is reset before startLevel, so the level begins on a fresh
     * board; onGameStart runs last so the HUD and ambience reflect the new level.
     */
    private void startGameAtLevel(int levelNum) {

        // dismiss all popups
        Welder.popupMgr.clearAllPopups();

        GameSaveManager.deleteGameSave();

        // Order matters: saving after clearing would persist empty stats for the finished game.
        Welder.stats.saveGameStats();
        Welder.stats.clearGameStats();

        // reset important variables
        GameSystems.board.reset();
        GameSystems.player.reset();
        GameSystems.wordTube.reset();
        Welder.gigawattMgr.reset();

        GameSystems.levelMgr.startLevel(levelNum);

        onGameStart();
    }

    public void startNewGame() {

        // Stops low-swap and tile loops that a previous game may have left playing; the default
        // ambience is untouched.
        stopExtraAmbience();

        // Only normal games count toward the games-played total.
        if (GameSystems.gametype == GameType.NORMAL) {
            Welder.stats.increment(Stat.numGamesPlayedCum);
        }

        startGameAtLevel(1);

        // display tutorial panel, if need be
        checkForTutorial();
    }

    /**
     * Resumes at the start of the last stage played rather than at level 1. Unlike startNewGame,
     * it does not stop extra ambience, count a game played or check for the tutorial.
     */
    public void restartFromLastLevel() {
        int lastStageNum = Welder.stats.getInteger(Stat.lastPlayedStageNum);
        // Clamps a missing or zero stat to stage 1, e.g. 0 becomes 1, so stageToLevelNumber always
        // gets a stage of at least 1.
        int safeStageNum = Math.max(1, lastStageNum);
        int levelNum = LevelManager.stageToLevelNumber(safeStageNum);
        startGameAtLevel(levelNum);
    }

    /**
     * A loaded game resumes inside a stage, so onStageStart is skipped and its stat reset, panels
     * and intro alerts do not run again. onStageReady marks the level as started. A save that
     * can't be read is dropped and a new game starts in its place.
     */
    public void loadGame() {
        if (!GameSaveManager.loadGameState()) {
            startNewGame();
            return;
        }
        onGameStart();
        onStageReady();
    }

    /**
     * Marks the game as started, so saves are allowed from here on; debuggable builds swap in the
     * debug board before the ambience is analysed.
     */
    public void onGameStart() {
        GameSystems.player.updateHud(false);
        gameStarted = true;

        if (Welder.getRequestHandler().isBuildDebuggable()) {
            Debug.useDebugBoard();
        }

        // update tile ambience
        updateTileAmbience();
        GameSystems.hud.refresh();
    }

    /**
     * The tutorial panel is shown only in normal games and only while the player has not
     * suppressed it; it goes in with pushUnder instead of pushPanel.
     */
    private void checkForTutorial() {
        if (GameSystems.gametype == GameType.NORMAL && !Welder.popupMgr.isPopupSuppressed("PanelTutorial")) {
            Welder.panelMgr.pushUnder(new PanelTutorial());
        }
    }

    /**
     * The flags are cleared and the save deleted before the end panel, so a finished game can't be
     * saved again or resumed. A win also sets the HUD berserk and destroys the board, passing 7f
     * to pushPanel against 2f for a loss.
     */
    public void onGameEnd(boolean playerWon) {

        gameStarted = false;
        levelStarted = false;

        GameSaveManager.deleteGameSave();

        if (playerWon) {
            GameSystems.hud.goBerserk();
            GameSystems.board.getTileManager().destroyBoard();
            Welder.panelMgr.pushPanel(new PanelGameOver(true), 7f);
            Welder.soundMgr.playSoundEffect(GameSound.GAME_END_VICTORY);

        } else {

            // play defeat sound effect
            Welder.soundMgr.playSoundEffect(GameSound.GAME_END_DEFEAT);
            Welder.panelMgr.pushPanel(new PanelGameOver(false), 2f);
        }
    }

    /**
     * Per-stage setup: gigawatt, player and level stats are reset, the level-start panel or intro
     * alerts are queued, and the stage number is recorded. Sandbox has no level-start panel, so
     * levelStarted is set here; other types leave it false for onStageReady to set.
     */
    public void onStageStart() {
        Welder.gigawattMgr.onNewStage();
        GameSystems.player.onNewStage();
        Welder.stats.resetLevelStats();

        // for new stages, display "current level" panel
        if (GameSystems.gametype != GameType.SANDBOX) {
            Welder.panelMgr.pushUnder(new PanelLevelStart());
        } else {
            levelStarted = true;
        }

        checkForIntroAlerts();
        checkForGametypeUnlocks();

        int stageNum = GameSystems.levelMgr.getStageNumber();
        // highestStageReached and lastPlayedStageNum both receive the current stage;
        // restartFromLastLevel later reads lastPlayedStageNum.
        Welder.stats.putStat(Stat.highestStageReached, stageNum);
        Welder.stats.putStat(Stat.lastPlayedStageNum, stageNum);
        GameSystems.hud.refresh();
    }

    /**
     * Makes the stage playable, refreshes the ambience and the nag window, then awards any debut
     * or special achievements.
     */
    public void onStageReady() {

        levelStarted = true;

        updateTileAmbience();

        Welder.nagMgr.doNagWindowGame();

        // check for swap achievements
        if (GameSystems.gametype == GameType.NORMAL) {
            // The else-if chain awards at most one swap achievement per level, with REVERSE
            // checked first, then GROUP, then JUMP.
            if (GameSystems.gametype.swapDebutsThisLevel(SwapType.REVERSE)) {
                Cheeve.SDRAWKCAB_LATEM.unlock();
            } else if (GameSystems.gametype.swapDebutsThisLevel(SwapType.GROUP)) {
                Cheeve.CHAIN_GANG.unlock();
            } else if (GameSystems.gametype.swapDebutsThisLevel(SwapType.JUMP)) {
                Cheeve.FLYING_METAL.unlock();
            }
        }

        // check special achievements
        if (Welder.stats.getInteger(Stat.tilesUsed) > 0) {
            int lastStageNumber = GameSystems.levelMgr.getStageNumber() - 1;
            if (lastStageNumber == 4 && Welder.stats.getInteger(Stat.numSpecialSwapsUsed) == 0) {
                Cheeve.MASCOCHIST.unlock();
            }
            if (lastStageNumber == 7 && Welder.stats.getInteger(Stat.totalBlanksUsed) == 0) {
                Cheeve.DENDROPHOBE.unlock();
            }
        }

        GameSystems.hud.refresh();
    }

    /**
     * Level 1 gets a mode intro in sandbox or broken games only. Normal games also get one alert
     * for each swap type and multiplier or toxic tile that debuts on this level, plus the wrench
     * intro at level 9.
     */
    private void checkForIntroAlerts() {
        boolean isFirstLevel = GameSystems.levelMgr.getLevelNumber() == 1;

        // display intro alerts
        if (isFirstLevel) {
            // check for Sandbox
            if (GameSystems.gametype == GameType.SANDBOX) {
                Welder.popupMgr.alert(new AlertPopupIntroSandbox(), true);
            } else if (GameSystems.gametype == GameType.BROKEN) {
                Welder.popupMgr.alert(new AlertPopupIntroBrokenChallenge(), true);
            }
        }

        if (GameSystems.gametype == GameType.NORMAL) {

            // check for new swap debuts
            for (SwapType swapType : SwapType.staticValues) {
                if (GameSystems.gametype.swapDebutsThisLevel(swapType)) {
                    Welder.popupMgr.alert(new AlertPopupIntroSpecialType(swapType), true);
                }
            }

            // check for wrench introduction
            if (GameSystems.levelMgr.getLevelNumber() == 9) {
                Welder.popupMgr.alert(new AlertPopupIntroWrench(), true);
            }

            // for new multiplier tiles, display alert
            if (GameSystems.gametype.tileDebutsThisLevel(TileType.TRIPLE)) {
                Welder.popupMgr.alert(new AlertPopupIntroMultiplier(TileType.TRIPLE), true);
            }
            if (GameSystems.gametype.tileDebutsThisLevel(TileType.QUADRUPLE)) {
                Welder.popupMgr.alert(new AlertPopupIntroMultiplier(TileType.QUADRUPLE), true);
            }

            // for new toxic tiles, display alert
            if (GameSystems.gametype.tileDebutsThisLevel(TileType.TOXIC)) {
                Welder.popupMgr.alert(new AlertPopupIntroToxic(), true);
            }
        }
    }

    /**
     * Runs 0.1 seconds after each turn in normal games. Each check reads the counts captured at
     * the top, so all tips agree on the same state.
     */
    private void checkForSwapAlerts() {
        if (GameSystems.gametype == GameType.NORMAL) {

            // get info
            int totalSwapsLeft = GameSystems.player.getTotalSwapsRemaining();
            int numNormalSwaps = GameSystems.player.getSwapsRemaining(SwapType.NORMAL);
            int numJumpSwaps = GameSystems.player.getSwapsRemaining(SwapType.JUMP);
            int lowSwapThreshold = GameSystems.gametype.getLowSwapThreshold();
            int numSwapsUsed = GameSystems.player.getNumSwapsUsed();

            // check for low-swap ambience
            if (totalSwapsLeft <= lowSwapThreshold) {
                Welder.soundMgr.playAmbience(GameMusic.AMB_LOW_SWAPS);
            } else {
                Welder.soundMgr.stopAmbience(GameMusic.AMB_LOW_SWAPS);
            }

            updateTileAmbience();

            // check for low-swap events
            if (totalSwapsLeft == lowSwapThreshold) {
                Welder.soundMgr.playSoundEffect(GameSound.LOW_SWAPS);

                // display tip, if there are any normal swaps remaining
                if (numNormalSwaps > 0 && Welder.gigawattMgr.gigawattsAreEnabled()) {
                    Welder.popupMgr.alert(new AlertPopup5Swaps());
                }

                Welder.flurry.logGameState(FlurryEvent.FIVE_SWAPS_REMAINING);
            }

            // check for other tips
            if (numNormalSwaps == 15) {
                Welder.popupMgr.alert(new AlertPopup15Swaps());
            }

            // Fires when only special swap types remain, e.g. 0 normal, 0 jump and 3 reverse
            // swaps.
            if (numNormalSwaps == 0 && numJumpSwaps == 0 && totalSwapsLeft > 0) {
                Welder.popupMgr.alertGeneric("alert_nobasicswaps");
            }

            // Checked only on the turn when exactly 15 swaps have been used, and only if no
            // diagonal swap has been made yet.
            if (numSwapsUsed == 15 && !GameSystems.player.hasMadeDiagonalSwap()) {
                Welder.flurry.logEvent(FlurryEvent.GAME_POPUPDIAGONAL);
                Welder.popupMgr.alertGeneric("alert_diagonal");
            }

            // check for last-swap panel
            if (totalSwapsLeft == 1 && GameSystems.levelMgr.getStageNumber() > 1 && Welder.stats.getInteger(Stat.viewedLastSwapPopup) == 0) {
                int refillCost = Welder.gigawattMgr.getSwapRefillCost();
                if (Welder.gigawattMgr.canAfford(refillCost)) {
                    Welder.stats.putStat(Stat.viewedLastSwapPopup, 1);
                    Welder.popupMgr.alert(new AlertPopupLastSwap());
                }
            }

            // check for blank tile intro
            if (numSwapsUsed >= 18 && Welder.stats.getInteger(Stat.totalBlanksUsed) < 1) {
                Welder.popupMgr.alert(new AlertPopupBlank());
            }

            // check for wrench intro
            int numGaps = GameSystems.board.getNumGaps();
            // Requires 5 or more gaps and no wrench used yet.
            if (Welder.gigawattMgr.wrenchIsEnabled() && numGaps >= 5 && GameSystems.player.getNumWrenchesUsed() < 1) {
                Welder.popupMgr.alert(new AlertPopup5Gaps());
            }
        }
    }

    /**
     * analyzeBoard runs first so every count below reflects the current board. Toxic tiles take
     * priority: while any are present, the hot, broken and gigawatt loops are stopped and both
     * toxic layers play. Otherwise the toxic layers stop and each of the other three loops follows
     * its own tile count.
     */
    private void updateTileAmbience() {

        BoardState.analyzeBoard(GameSystems.board);

        if (BoardState.getNumTilesOfType(TileType.TOXIC) > 0) {
            Welder.soundMgr.stopAmbience(GameMusic.AMB_TILE_LOOP_HOT);
            Welder.soundMgr.stopAmbience(GameMusic.AMB_TILE_LOOP_BROKEN);
            Welder.soundMgr.stopAmbience(GameMusic.AMB_TILE_LOOP_GIGAWATT);
            Welder.soundMgr.playAmbience(GameMusic.AMB_TILE_TOXIC_1, false);
            Welder.soundMgr.playAmbience(GameMusic.AMB_TILE_TOXIC_2);

        } else {

            Welder.soundMgr.stopAmbience(GameMusic.AMB_TILE_TOXIC_1);
            Welder.soundMgr.stopAmbience(GameMusic.AMB_TILE_TOXIC_2);

            if (BoardState.getNumTilesOfType(TileType.BROKEN) > 0) {
                Welder.soundMgr.playAmbience(GameMusic.AMB_TILE_LOOP_BROKEN);
            } else {
                Welder.soundMgr.stopAmbience(GameMusic.AMB_TILE_LOOP_BROKEN);
            }

            if (BoardState.getNumTilesOfType(TileType.HOT) > 0) {
                Welder.soundMgr.playAmbience(GameMusic.AMB_TILE_LOOP_HOT);
            } else {
                Welder.soundMgr.stopAmbience(GameMusic.AMB_TILE_LOOP_HOT);
            }

            if (BoardState.hasChargedTiles()) {
                Welder.soundMgr.playAmbience(GameMusic.AMB_TILE_LOOP_GIGAWATT);
            } else {
                Welder.soundMgr.stopAmbience(GameMusic.AMB_TILE_LOOP_GIGAWATT);
            }
        }
    }

    /**
     * Stops each extra loop with true as the second argument; only startNewGame calls it.
     */
    private void stopExtraAmbience() {

        // reset ambient music
        Welder.soundMgr.stopAmbience(GameMusic.AMB_LOW_SWAPS, true);
        Welder.soundMgr.stopAmbience(GameMusic.AMB_TILE_LOOP_HOT, true);
        Welder.soundMgr.stopAmbience(GameMusic.AMB_TILE_LOOP_BROKEN, true);
        Welder.soundMgr.stopAmbience(GameMusic.AMB_TILE_TOXIC_1, true);
        Welder.soundMgr.stopAmbience(GameMusic.AMB_TILE_TOXIC_2, true);
        Welder.soundMgr.stopAmbience(GameMusic.AMB_TILE_LOOP_GIGAWATT, true);
    }

    /**
     * Clearing levelStarted first keeps openInGameMenu inert while the level-end panel shows;
     * end-of-level stats are counted only in normal games.
     */
    public void onStageEnd() {

        levelStarted = false;

        Welder.popupMgr.clearAllPopups();

        // handle end-o-level stat counters
        if (GameSystems.gametype == GameType.NORMAL) {
            Welder.stats.calcEndOfLevelStats();
        }

        // push "level end" panel
        Welder.soundMgr.playSoundEffect(GameSound.END_OF_LEVEL_BELL);
        Welder.popupMgr.clearAllPopups();
        Welder.panelMgr.pushPanel(new PanelLevelEnd(), 0.5f);
    }

    /**
     * The order matters: the bonus is applied before the save so the saved state includes it, and
     * the save comes before checkForNewLevel, which may end the game and delete that save. The
     * alerts are scheduled here but fire only after 0.1 seconds, once the level check has run.
     */
    public void onTurnComplete() {
        // calculate swap bonus
        GameSystems.gametype.calcSwapBonus(GameSystems.player);

        // save the game
        GameSystems.gameStateMgr.saveGame();

        // update gigawatt meter
        Welder.gigawattMgr.updateGigawatts();

        handleAlertsAfterDelay();
        
        checkForNewLevel();
    }

    /**
     * Uses a scene2d Delay action on the board actor, so the popups and swap checks run from its
     * completion listener 0.1 seconds later, not in this call.
     */
    private void handleAlertsAfterDelay() {

        // wait 0.1 seconds before displaying popups
        GameSystems.board.action(Delay.$(0.1f).setCompletionListener(new OnActionCompleted() {
            @Override
            public void completed(Action action) {
                // show pending popups
                Welder.popupMgr.showPendingPopups();

                checkForSwapAlerts();
            }
        }));
    }

    /**
     * Reaching the last level ends a non-sandbox game with a win. With 10 levels, completing level
     * 10 calls onGameEnd(true); sandbox instead moves back to level 9 and carries on, so this
     * method never ends a sandbox game.
     */
    private void checkForNewLevel() {

        // check for level complete
        boolean levelComplete = isLevelComplete();
        if (levelComplete) {

            // check for game end
            if (GameSystems.levelMgr.getLevelNumber() >= GameSystems.gametype.rules.numLevels) {
                if (GameSystems.gametype != GameType.SANDBOX) {
                    onGameEnd(true);
                    return;
                } else {
                    int penultimateLevelNum = GameSystems.gametype.rules.numLevels - 1;
                    GameSystems.levelMgr.advanceTo(penultimateLevelNum);
                }
            }

            // CLEARINGHOUSE is checked after the level is known complete, so finishing on the very
            // last swap counts as a completion, not a loss.
            int numSwapsRemaining = GameSystems.player.getTotalSwapsRemaining();
            if (numSwapsRemaining == 0) {
                Cheeve.CLEARINGHOUSE.unlock();
            }

            // advance level (unless at end of stage)
            if (GameSystems.levelMgr.isEndOfStage()) {
                onStageEnd();
            } else {
                GameSystems.levelMgr.advance();
            }

        } else {
            checkForGameLoss();
        }
    }

    /**
     * Broken mode is complete when no broken tile is left; every other type is complete when words
     * made this level reach the quota. With a quota of 3, two words returns false and three
     * returns true.
     */
    public boolean isLevelComplete() {
        boolean complete = true;

        if (GameSystems.gametype == GameType.BROKEN) {
            int numBrokenTiles = GameSystems.board.getTileManager().getTileCount(TileType.BROKEN);
            if (numBrokenTiles != 0) {
                complete = false;
            }
        } else {
            if (GameSystems.player.numWordsThisLevel() < GameSystems.levelMgr.getLevelQuota()) {
                complete = false;
            }
        }

        return complete;
    }

    /**
     * Reached only when the level is not complete; a non-sandbox game is lost once no swap of any
     * type remains.
     */
    private void checkForGameLoss() {

        if (GameSystems.gametype != GameType.SANDBOX) {
            int swapsLeft = GameSystems.player.getTotalSwapsRemaining();

            if (swapsLeft <= 0) {
                onGameEnd(false);
            }
        }
    }

    /**
     * Acts as a toggle: if any panel is open, all are retracted; otherwise the tile selection is
     * cleared and the menu is pushed. Requests before levelStarted are ignored.
     */
    public void openInGameMenu() {
        if (levelStarted) {
            if (Welder.panelMgr.hasChildren()) {
                Welder.panelMgr.retractAllPanels();
            } else {
                // deselect any selected tiles
                GameSystems.board.getInputMgr().resetSelection();

                // push panel
                Welder.flurry.logEvent(FlurryEvent.OPENED_INGAME_MENU);
                Welder.panelMgr.pushPanel(new PanelGameMenu());
            }
        }
    }

    public void saveGame() {
        if (gameStarted) {
            GameSaveManager.saveGameState();
        }
    }

    /**
     * Rendering on the current screen is frozen before the switch; the HUD is destroyed and the
     * settings are saved after it.
     */
    public void gotoMainMenu() {

        Screen screen = Welder.screenMgr.getScreen();
        if (screen instanceof WelderScreen) {
            ((WelderScreen) screen).freezeRendering();
        }

        Welder.screenMgr.setScreen(new ScreenMainMenu());
        GameSystems.hud.destroy();

        Welder.settings.saveSettings();
    }
    
    public void gotoHighScores() {
        Welder.screenMgr.setScreen(new ScreenMainMenu("highscores"));
    }

    public void gotoGameStats() {
        Welder.screenMgr.setScreen(new ScreenMainMenu("gamestats"));
    }

    /**
     * Each hazard type plays its own touch sound and alert; any other tile type does nothing.
     */
    public void checkForTileTypeAlert(TileType type) {
        if (type == TileType.HOT) {
            Welder.soundMgr.playSoundEffect(GameSound.TOUCH_HOT_TILE);
            Welder.popupMgr.alert(new AlertPopupHotTile());

        } else if (type == TileType.BROKEN) {
            Welder.soundMgr.playSoundEffect(GameSound.TOUCH_BROKEN_TILE);
            Welder.popupMgr.alert(new AlertPopupBrokenTile());

        } else if (type == TileType.TOXIC) {
            Welder.soundMgr.playSoundEffect(GameSound.TOUCH_TOXIC_TILE);
            Welder.popupMgr.alert(new AlertPopupToxicTile());
        }
    }

    /**
     * Broken mode unlocks when a normal game starts stage 5. The unlocked check stops the alert
     * from repeating in later games.
     */
    private void checkForGametypeUnlocks() {

        // check for broken-tile mode unlock
        if (GameSystems.gametype == GameType.NORMAL && !Welder.stats.isGameModeUnlocked(GameType.BROKEN)) {
            boolean unlockReady = GameSystems.levelMgr.getStageNumber() == 5;
            if (unlockReady) {
                Welder.stats.unlockGameMode(GameType.BROKEN);
                Welder.popupMgr.alert(new AlertPopupUnlockBroken(), true);
            }
        }
    }

    public boolean isGameReady() {
        return gameStarted && levelStarted;
    }

    public void launchFromBeginning() {
        Welder.flurry.logEvent(FlurryEvent.NEWGAME_BEGINNING);

        GameSystems.gameStateMgr.startNewGame();
    }

    /**
     * With no save there is nothing to lose, so the restart runs at once; otherwise it waits for a
     * yes on the confirm popup, and no does nothing.
     */
    public void handleRestartButton() {

        if (!GameSaveManager.isSavedGameAvailable()) {
            doGameRestart();
            
        } else {
            Welder.popupMgr.confirm(new ConfirmPopupGeneric(Welder.strings.get("menu_restart")), new ConfirmResult() {
                public void yes() {
                    Welder.flurry.logGameState(FlurryEvent.GAME_RESTART);
                    doGameRestart();
                }
                public void no() {}
            });
        }
    }

    public void doGameRestart() {

        // past the first stage with level panels, show the restart popup instead of restarting directly
        if (GameSystems.gametype.hasLevelPanels() && GameSystems.levelMgr.getStageNumber() > 1) {
            Welder.popupMgr.alert(new AlertPopupRestart());
            
        } else {
            // Otherwise a new game starts from level 1 and the top panel, the one holding the
            // restart button, is retracted.
            GameSystems.gameStateMgr.launchFromBeginning();
            Welder.panelMgr.retractTopPanel();
        }
    }
}
