package com.zalsano.welder;

import com.zalsano.gdx.utils.Log;
import com.zalsano.welder.popup.AlertPopupToxicWarning;
import com.zalsano.welder.ui.ScoreParticle;

/*
 * For our purposes, a cascade is one 'phase' of the get-next-word-and-score
 * cycle, defined to be a group of one or more words scored from a single
 * analysis of the board.  Each phase is either ACTIVE or FINISHED, with the
 * corresponding state delay controlling the length of time spent in it.
 *
 * The cascade level increases with each new phase until the cascade is reset.
 * When the player creates multiple words that are scored in a single cascade
 * level, they receive a multiple word bonus.
 */

public class Cascade {

	private static final String DEBUG_TAG = "Cascade";

	private static final float COLLAPSE_DELAY_SHORT = 0.40f;
	private static final float COLLAPSE_DELAY_DEFAULT = 0.80f;

	public static final int STATE_ACTIVE  = 1;
	public static final int STATE_FINISHED = 2;

	GameBoard board;
	Player player;

	private int cascadeLevel;
	private int numWordsFormed;
	private int numWordsThisLevel;
	private int numPointsThisLevel;
	private int specialTileWatermark;
	private int numWordsLostToToxic;
	private boolean clearedToxicTile;
	private int state;

	public Cascade(GameBoard board, Player player) {
		this.board = board;
		this.player = player;
		this.reset();
	}


	public void reset() {
		// Starts at -1 so that the levelUp in the first onPhaseStart brings the first phase to
		// level 0.
		cascadeLevel = -1;
		numWordsFormed = 0;
		state = STATE_ACTIVE;
	}


	public int getLevel() {
		return cascadeLevel;
	}


	public int getTotalNumWordsFormed() {
		return numWordsFormed;
	}


	public int getNumWordsFormedThisLevel() {
		return numWordsThisLevel;
	}


	private void levelUp() {
		cascadeLevel++;
		numWordsThisLevel = 0;
		numPointsThisLevel = 0;
		specialTileWatermark = 0;
		clearedToxicTile = false;
		state = STATE_ACTIVE;
	}


	private void incrementTotalWordCount() {
		numWordsFormed++;
	}


	public void onPhaseStart() {
		levelUp();
		BoardState.analyzeBoard(board);
	}


	public void onPhaseComplete() {
		if (numWordsThisLevel > 1 && !BoardState.isToxic()) {
			Welder.stats.increment(Stat.multiwordCount);
			// The first word in a level earns no bonus; for example three words in one level pay 2
			// times the multi-word bonus.
			int multiWordBonus = (numWordsThisLevel - 1) * Scoring.getMultiWordBonus();
			player.addPoints(multiWordBonus);
			Log.debug(DEBUG_TAG, "awarding multiple word bonus of " + multiWordBonus + " points");
		}

		// Only level-0 phases with no apoc swap active can unlock these, and only for exactly 2, 3
		// or 4 words; five or more unlocks none.
		if (cascadeLevel == 0 && !board.getTileManager().isApocSwapActive()) {
			if (numWordsThisLevel == 2) {
				Cheeve.DOUBLE_INGOT.unlock();
			}
			else if (numWordsThisLevel == 3) {
				Cheeve.TRIFECTA.unlock();
			}
			else if (numWordsThisLevel == 4) {
				Cheeve.OVERACHIEVER.unlock();
			}
		}

	    playCascadeSound();
	    state = STATE_FINISHED;
	}


	public void onPhaseEnd() {
		Welder.gigawattMgr.clearExistingGigawatts();
	}


	public int getState() { return state; }


	public float getStateDelay() {
		// The short delay applies only while the phase is active and no words were found.
		return ((state == STATE_ACTIVE && !board.getWordFinder().hasFoundWords()) ?
            		COLLAPSE_DELAY_SHORT : COLLAPSE_DELAY_DEFAULT);
	}


	private void playCascadeSound() {
		GameSound wordFormedSound = GameSound.WORD_FORMED;

        if (cascadeLevel > 0) {
            // play cascade sounds for first 4 levels
            switch (cascadeLevel) {
                case 1:
                    wordFormedSound = GameSound.CASCADE_LEVEL_1;
                    break;
                case 2:
                    wordFormedSound = GameSound.CASCADE_LEVEL_2;
                    break;
                case 3:
                    wordFormedSound = GameSound.CASCADE_LEVEL_3;
                    break;
                default:
                    wordFormedSound = GameSound.CASCADE_LEVEL_4;
            }
        }
        else {
        	if (specialTileWatermark > 0)
        		wordFormedSound = GameSound.WORD_FORMED_WITH_BONUS;
        	if (getNumWordsFormedThisLevel() > 1)
        		wordFormedSound = GameSound.MULTI_WORD_BONUS;
        }

        // The order of these checks sets priority: a zero-point level always gets the no-points
        // sound, and two or more special tiles override the level sounds.
        if (specialTileWatermark > 1) {
        	wordFormedSound = GameSound.TWO_HUNDRED_PTS;
        }
        if (numPointsThisLevel <= 0) {
        	wordFormedSound = GameSound.WORD_FORMED_NO_POINTS;
        }

        Welder.soundMgr.playSoundEffect(wordFormedSound);

        if (clearedToxicTile) {
        	Welder.soundMgr.playSoundEffect(GameSound.TOXIC_TILE_DISAPPEAR);
        }
	}


	public void scoreWord(GameWord word) {
  		if (player.getTotalWordsWelded() == 0) {
  			Welder.popupMgr.alertGeneric("alert_firstword");
  		}

		player.increaseWordCount();

		numWordsThisLevel++;

		// Words scored at level 0 are not counted here, so getTotalNumWordsFormed only counts
		// words from level 1 onward.
		if (cascadeLevel > 0) {
			this.incrementTotalWordCount();
		}

         boolean doMultiWordBonus, doCascadeBonus;
         int numToxicTiles;
         int wordValue;
         boolean isToxic = BoardState.isToxic();
 		 word.calcWordValue(!isToxic);
         wordValue = word.getScoreValue();
         numToxicTiles = word.getNumTilesOfType(TileType.TOXIC);

         if (isToxic) {
        	 // no scoring when board is toxic
        	 wordValue = 0;
        	 word.setScoreValue(wordValue);
  			 word.createScoreParticle(ScoreParticle.NO_PTS_TOXIC);

  			 checkForToxicLossWarning();
         }
         else if (GameSystems.gametype == GameType.BROKEN && word.getNumTilesOfType(TileType.BROKEN) < 1) {
            /*
             *  no scoring if the word did not contain a broken tile
             */
        	wordValue = 0;
            word.setScoreValue(wordValue);
  			word.createScoreParticle(ScoreParticle.NO_PTS);

         }
        else {
        	resetToxicLossCounter();

        	if (wordValue == 0) {
      			word.createScoreParticle(ScoreParticle.NO_PTS);
    		}
        	else if (wordValue >= 301) {
	           	 GameSystems.hud.startVegasLights();
	        }

    		word.spawnParticles();

			// The cascade bonus starts at level 2, so level 1 words score plain.
			doCascadeBonus = (cascadeLevel > 1);

			if (doCascadeBonus) {
				wordValue += Scoring.getCascadeBonus();
				word.hasCascadeBonus = true;
	  			word.createScoreParticle(ScoreParticle.BONUS_ADD5);
			}

			// numWordsThisLevel was already increased for this word, so the second and later words
			// in a level get the particle. The points for this bonus are added in onPhaseComplete.
			doMultiWordBonus = (this.getNumWordsFormedThisLevel() > 1);

			if (doMultiWordBonus)
			{
 	  			word.createScoreParticle(ScoreParticle.BONUS_ADD15);
			}

			// word has been scored, let gigawatt manager take a look at it
			Welder.gigawattMgr.processWeldedWord(word);

			// now check if the word qualifies for the max-word special gigawatt bonus
			Welder.gigawattMgr.checkForMaxWordBonus(word);

			specialTileWatermark = Math.max(specialTileWatermark, word.getNumSpecialTiles());

			if (numToxicTiles > 0) {
				clearedToxicTile = true;
			}

			Log.debug(DEBUG_TAG, String.format("%s is worth %d points %s", word, word.getScoreValue(), (doCascadeBonus ? "(CASCADE BONUS)" : "")));

        }

        // This runs in every branch, so welding toxic tiles adds watts even when the word scores
        // nothing. For example, 2 toxic tiles give 60 watts.
        if (numToxicTiles > 0) {
            int gwToxicBonus = GigawattManager.GIGAWATT_BONUS_FOR_TOXIC_TILE * numToxicTiles;
            Welder.gigawattMgr.addWatts(gwToxicBonus);
            word.spawnToxicGigawattParticles();
		}

        GameSystems.hud.addToWordTube(word);

 		// wordValue here includes any cascade bonus and is 0 on a toxic board.
 		if (wordValue >= NagManager.NAG_THRESHOLD_WORD_SCORE) {
 			Welder.nagMgr.nagAtHome();
 		}

		numPointsThisLevel += wordValue;
 		player.addPoints(wordValue);
	}

	// keep track of how many words in a row have been lost to a toxic board
	private void resetToxicLossCounter() {
		numWordsLostToToxic = 0;
	}

	private void checkForToxicLossWarning() {
		numWordsLostToToxic++;
		// The counter is reset only by a scoring word, so the warning repeats for every loss from
		// the third in a row onward.
		if (numWordsLostToToxic >= 3) {
			Welder.popupMgr.alert(new AlertPopupToxicWarning());
		}
	}

}
