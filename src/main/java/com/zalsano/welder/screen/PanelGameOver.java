/*
 * End-of-game panel for both a win and a loss, chosen by the constructor flag. setupTable runs
 * first: on a win it adds the end-of-level bonus, then builds the header, message lines, a hidden
 * high-score badge, a score summary and a button grid. On focus, a short delay records the final
 * score and saves stats. If the score matches the highest one, the badge is revealed with timed
 * sounds; on a win, completion counters rise and an achievement unlocks. Clicks log an analytics
 * event and either leave the screen or make a social post.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.utils.Scaling;
import com.zalsano.welder.Cheeve;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.GameType;
import com.zalsano.welder.Stat;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.DimButton;
import com.zalsano.welder.ui.LabelType;
import com.zalsano.welder.ui.SharedUI;

public class PanelGameOver extends Panel {

	/**
	 * Fixed at construction; it selects the header, message text, end bonus, completion stats and
	 * which post text is used.
	 */
	final boolean victory;
	
	public PanelGameOver(boolean victory) {
		this.victory = victory;
	}
	
	/**
	 * Hidden until the second delay in doNewHighScore fires.
	 */
	Image newHighScore;
	Table headerTable;
	/**
	 * Swapped in and out of headerTable by blinkWinTitle.
	 */
	Image headerOn;
	Image headerOff;
	
	@Override
	public void setupTable(Table table) {
		
		if(victory) {
			// The bonus is added here, before createScoreTable reads the score, so the shown total
			// includes it.
			int eolBonus = GameSystems.gametype.calcEndOfLevelTotalBonus();
			GameSystems.player.addPoints(eolBonus, false);
		}
		
		newHighScore = new Image(atlas.findRegion("bonus-badge-new-high-score"));
		newHighScore.visible = false;
		
		// Left padding pushes the badge right by 600 minus its width; a 200-wide badge gets 400.
		int newHighScorePad = Math.round(600.0f - newHighScore.width);
		
		Label line1;
		Label line2;
		
		if(victory) {
			addVictoryHeader(table);
			line1 = SharedUI.createWrappedLabel(Welder.strings.get("menu_completegame_alt"), LabelType.MEDIUM);
			line2 = SharedUI.createWrappedLabel(Welder.strings.get("menu_completegame2_alt"), LabelType.MEDIUM_RED);
		} else {
			addPanelHeader(Welder.strings.get("panel_gameover_9"));
			line1 = SharedUI.createWrappedLabel(Welder.strings.get("panel_gameover_55"), LabelType.LARGE);
			line2 = SharedUI.createLabel(Welder.strings.get("gameover"), LabelType.LARGE_RED);
		}
		
		Table scoreTable = createScoreTable();
		Table btnGrid = createButtonGrid();

		// Alignment values: 2 = top, 4 = bottom
		table.row().fillX();
		table.add(line1);
		table.row().pad(10);
		table.add(line2).align(2);
		table.row().expandY();
		// Negative bottom padding lets the badge overlap the score table row below it.
		table.add(newHighScore).padLeft(newHighScorePad).padBottom(-20).align(4);
		// The row width follows the packed button grid, so the score table matches the grid's
		// width.
		table.row().width(Math.round(btnGrid.width));
		table.add(scoreTable).align(4);
		table.row().expand();
		table.add(btnGrid).align(4).padBottom(getHeaderPadding());
		
	}
	
	/**
	 * Two delays start together. At 2.0 seconds the lead-up sound plays; at 2.33 seconds the stamp
	 * sound plays and the badge appears.
	 */
	private void doNewHighScore() {
		// Make an action to show new high score
		Action a = Delay.$(2.0f).setCompletionListener(new OnActionCompleted() {
			@Override
			public void completed(Action action) {
				Welder.soundMgr.playSoundEffect(GameSound.EOL_SWAP_STAMP_LEADUP);
			}
		});
		action(a);
		
		a = Delay.$(2.33f).setCompletionListener(new OnActionCompleted() {
			
			@Override
			public void completed(Action action) {
				Welder.soundMgr.playSoundEffect(GameSound.EOL_SWAP_STAMP);
				newHighScore.visible = true;
			}
		});
		
		action(a);
	}

	private void addVictoryHeader(Table table) {
		headerOn = new Image(atlas.findRegion("ww-ui-endscreen-header-text-on@2x"), Scaling.none, 1, "headerOn");
		headerOff = new Image(atlas.findRegion("ww-ui-endscreen-header-text-off@2x"), Scaling.none, 1, "headerOff");
		
		TextureRegion headerBg = new TextureRegion(atlas.findRegion("ww-ui-iphone-vert-msg-full-overlay-header-bg@2x"));
		NinePatch bgPatch = new NinePatch(headerBg);
		
		headerTable = new Table();
		headerTable.setBackground(bgPatch);

		headerTable.row().align(1).expand().fill();
		headerTable.add(headerOn);
		
		// Vertical padding is half the width difference, with integer division; a 560-wide
		// background gives 20 above and below.
		int pad = (600 - headerBg.getRegionWidth())/2;
		
		table.row().padTop(pad).padBottom(pad);
		table.add(headerTable);
		
		// Starts the blink loop as soon as the header exists.
		blinkWinTitle();
	}

	/**
	 * Toggles the header by replacing whichever of headerOn or headerOff is in the table with the
	 * other, lays out again, then schedules itself after 0.3 seconds, so blinking continues while
	 * headerTable is set. A loss never builds headerTable, so the call does nothing then.
	 */
	private void blinkWinTitle() {
		if(headerTable != null) {

	        // The by-name lookup tells which image is showing; headerOn is present on the first
	        // call because addVictoryHeader adds it.
	        if(headerTable.getWidget("headerOn") != null) {
	        	headerTable.setWidget("headerOn", headerOff);
	        } else {
	        	headerTable.setWidget("headerOff", headerOn);
	        }
	        
	        // Invalidating and then laying out applies the swapped image at once.
	        headerTable.invalidate();
	        headerTable.layout();
	        
			action(Delay.$(0.3f).setCompletionListener(new OnActionCompleted() {
				
				@Override
				public void completed(Action action) {
					blinkWinTitle();
				}
			}));
		}
	}
	
	/**
	 * Builds one row with the key on the left and the value pushed right by expandX; val must be
	 * non-null because toString is called on it.
	 */
	private Table createKeyValueTable(String key, Object val, LabelType keyType, LabelType valType) {
		Label keyLabel = SharedUI.createLabel(key, keyType);
		Label valueLabel = SharedUI.createLabel(val.toString(), valType);

		Table table = new Table();
		table.row();
		// 8 = left, 16 = right
		table.add(keyLabel).align(8);
		table.add(valueLabel).expandX().align(16);
		table.pack();
		
		return table;
	}
	
	private Table createScoreTable() {
		String scoreText = Welder.strings.get("panel_gameover_50");
		Table totalScore = createKeyValueTable(scoreText, GameSystems.player.getScore(), LabelType.LARGE, LabelType.LARGE_RED);
		
		LabelType keyType = LabelType.SMALL;
		LabelType valType = LabelType.SMALL_RED;
		
		String bestWordString = Welder.stats.getBestWordString();
		int bestWordValue = Welder.stats.getBestWordValue();
		String bestWordText = String.format("%s, %d %s", bestWordString, bestWordValue, Welder.strings.get("menu_pts"));
		
		Table totalWords = createKeyValueTable("TOTAL WORDS FORMED", GameSystems.player.getTotalWordsWelded(), keyType, valType);
		Table longCascade = createKeyValueTable("LONGEST CASCADE", Welder.stats.getInteger(Stat.longestCascade, 0), keyType, valType);
		Table highestWord = createKeyValueTable("HIGHEST SCORING WORD", bestWordText, keyType, valType);
		
		// Integer division halves the row height for the gap under the total score; a 25-high row
		// gives 12.
		int spacerHeight = Math.round(totalWords.height)/2;
		
		Table table = new Table();
		table.defaults().fillX().expandX();
		table.row();
		table.add(totalScore);
		table.row().padTop(spacerHeight);
		table.add(totalWords);
		table.row();
		table.add(longCascade);
		table.row();
		table.add(highestWord);

		table.pack();
		
		return table;
	}

	private Table createButtonGrid() {
		DimButton btnHome = new DimButton(skin, "homelong");
		DimButton btnHighScores = new DimButton(skin, "highscores");
		DimButton btnGameStats = new DimButton(skin, "gamestats");
		DimButton btnPlayAgain = new DimButton(skin, "play-again");
		DimButton btnPostToFB = new DimButton(skin, "post-facebook");
		DimButton btnPostToTwitter = new DimButton(skin, "post-twitter");

		Table table = new Table();
		table.defaults().space(5);

		table.row();
		table.add(btnHome);
		table.add(btnPlayAgain);
		table.row();
		table.add(btnHighScores);
		table.add(btnPostToFB);
		table.row();
		table.add(btnGameStats);
		table.add(btnPostToTwitter);
		
		table.pack();
		
		return table;
	}

	@Override
	public void click(Actor actor, float x, float y) {

		// Set by the buttons that leave the game-over screen; the social buttons leave it false.
		boolean exitingPanel = false;
		
		if(actor.name == "homelong") {
			Welder.flurry.logEvent(FlurryEvent.GAMEOVER_HOME);
			Welder.soundMgr.playSoundEffect(GameSound.BUTTON_PREV);
			GameSystems.gameStateMgr.gotoMainMenu();
			exitingPanel = true;
			
		} else if(actor.name == "play-again") {
			Welder.flurry.logEvent(FlurryEvent.GAMEOVER_RESTART);
			GameSystems.gameStateMgr.handleRestartButton();
			exitingPanel = true;
		} 
		
		// A second if chain; each name matches at most one literal across both chains.
		if(actor.name == "highscores") {
			Welder.flurry.logEvent(FlurryEvent.GAMEOVER_HIGHSCORES);
			GameSystems.gameStateMgr.gotoHighScores();
			exitingPanel = true;
			
		} else if(actor.name == "gamestats") {
			Welder.flurry.logEvent(FlurryEvent.GAMEOVER_STATS);
			GameSystems.gameStateMgr.gotoGameStats();
			exitingPanel = true;
			
		} else if(actor.name == "post-facebook") {
			Welder.flurry.logEvent(FlurryEvent.GAMEOVER_FACEBOOK);
			Welder.socialMgr.fbPublishGameFeed(victory);
			
		} else if(actor.name == "post-twitter") {
			Welder.flurry.logEvent(FlurryEvent.GAMEOVER_TWITTER);
			
			String tweetString;
			if(victory) {
				// Both texts take the score, words formed and store URL; only the string key
				// differs between win and loss.
				tweetString = Welder.strings.get("alert_tweet_complete", GameSystems.player.getScore(), Welder.stats.getInteger(Stat.numWordsFormed), Welder.getRequestHandler().getAppStoreUrl());
			} else {
				tweetString = Welder.strings.get("alert_tweet_loss", GameSystems.player.getScore(), Welder.stats.getInteger(Stat.numWordsFormed), Welder.getRequestHandler().getAppStoreUrl());
			}
			Welder.getRequestHandler().twitterSendTweet(tweetString);
		}

		if(exitingPanel) {
			// Only home passes true to the end-of-game stats log; restart, high scores and stats
			// pass false.
			if(actor.name == "homelong") {
				Welder.flurry.logEndOfGameStats(true);
			} else {
				Welder.flurry.logEndOfGameStats(false);
			}
		}
	}

	@Override
	protected void onFocus() {
		super.onFocus();
		
		// Score handling is deferred until 0.1 seconds after focus.
		action(Delay.$(0.10f).setCompletionListener(new OnActionCompleted() {
			
			@Override
			public void completed(Action action) {
				GameSystems.hud.reset();
				
				int finalScore = GameSystems.player.getScore();
				// The score is registered before it is compared with getHighestScore, and the
				// badge shows only on an exact match.
				Welder.stats.registerScore(finalScore);
				
				// Play sound effects here
				if(finalScore == Welder.stats.getHighestScore()) {
					doNewHighScore();
				}
				
				// Stats are saved here, before the victory counters below are incremented.
				Welder.stats.saveGameStats();
				
				if(victory) {
					// Other game types finish with no counter change or achievement.
					if(GameSystems.gametype == GameType.NORMAL) {
						Welder.stats.increment(Stat.numGamesCompletedCum);
						Welder.flurry.logEvent(FlurryEvent.GAME_COMPLETED);
						
						Cheeve.WORD_MASTER.unlock();
						
					} else if(GameSystems.gametype == GameType.BROKEN) {
						Welder.stats.increment(Stat.numBrokenChallengesCompleted);
						Welder.flurry.logEvent(FlurryEvent.BROKEN_CHALLENGE_COMPLETED);
						
						Cheeve.MACHINIST.unlock();
					}
				}
			}
		}));
	}
}
