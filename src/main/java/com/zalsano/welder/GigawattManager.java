/*
 * Tracks the player's Gigawatt balance, the per-game and per-stage purchase counters, and the
 * upgrade levels. Balance and upgrades are kept in a libGDX Preferences file and pushed to a
 * remote server through the request handler. During play, onWeldedTileCleared counts cleared tiles
 * and updateGigawatts places a new wave of charged tiles once that count reaches the level's
 * interval. processWeldedWord and checkForMaxWordBonus pay out through addWatts. Purchases go
 * through confirm popups whose yes callbacks deduct the cost, and wrench, refill and apoc-swap
 * prices double with each purchase made in the current game or stage.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalsano.welder.popup.AlertPopupGigawattTile;
import com.zalsano.welder.popup.AlertPopupInsufficientGigawatts;
import com.zalsano.welder.popup.ConfirmPopup;
import com.zalsano.welder.popup.ConfirmPopupGeneric;
import com.zalsano.welder.popup.ConfirmPopupWrench;
import com.zalsano.welder.screen.LoadingCallback;
import com.zalsano.welder.screen.PanelStorefront;
import com.zalsano.welder.ui.ConfirmResult;
import com.zalsano.welder.ui.ScoreParticle;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Implements Saveable so the four in-game counters can be written to and read back from a save
 * stream, separately from the balance and upgrades kept in preferences.
 */
public class GigawattManager implements Saveable {

	public static final String DEBUG_TAG = "GigawattManager";
	
	public static final int INITIAL_GIGAWATT_TOTAL = 1000;
	
	public static final int GIGAWATT_COST_SWAP_REFILL = 200;
	public static final int GIGAWATT_COST_WRENCHES = 90;
	public static final int GIGAWATT_COST_APOCSWAP = 30;
	public static final int GIGAWATT_BONUS_FOR_TOXIC_TILE = 30;
	public static final int GIGAWATT_COST_BROKEN_CHALLENGE = 300;
	
	public static final int REWARD_BONUS_TWITTER = 50;
	
	public static final int DEFAULT_WRENCH_ALLOTMENT = 5;
	
	private static final String PREF_FILENAME = "welder_gigawatts.xml";
	/**
	 * One preferences file holds the balance, the upgrade levels and flags, and one boolean key
	 * per max-length word already rewarded, so clearing it wipes all of these together.
	 */
	private final Preferences pref = Gdx.app.getPreferences(PREF_FILENAME);
	
	private int numGigawatts;
	
	private static final int TILE_PAYOFF_ONE = 2;
	private static final int TILE_PAYOFF_TWO = 10;
	private static final int TILE_PAYOFF_THREE = 20;
	private static final int TILE_PAYOFF_FOUR = 50;
	public static final int MAX_WORD_LENGTH_PAYOFF = 25;
	public static final int REFILL_AMOUNT_NORMAL = 5;
	public static final int REFILL_AMOUNT_SPECIAL = 1;
	
	public static final String BROKEN_MODE_PURCHASE_KEY = "purchased_brokenmode";
	
	/**
	 * How many tiles have been played since the last Gigawatt wave? 
	 */
	private int numTilesSinceLastWave;
	/**
	 * How many swap refills have been purchased in this game? 
	 */
	private int numRefillsThisGame;
	/**
	 * The purchase counters set the doubling exponent in getActionCost; game counters are zeroed
	 * in reset and stage counters in onNewStage.
	 */
	private int numWrenchPurchasesThisGame;

	private int numApocPurchasesThisStage;

	private boolean hasBonusTwitter;
	
	private GameBoard board;
	
	/**
	 * Set by every setNumGigawatts call and cleared only in saveValuesToServer, so
	 * updateServerIfNecessary pushes at most once per batch of balance changes.
	 */
	private boolean serverNeedsUpdate;

	/**
	 * These two flags are set true in initialize when saved data exists and are never set back to
	 * false in this class.
	 */
	public boolean foundUpgradeDiskData;
	public boolean foundGigawattDiskData;
	private boolean hasPurchasedBrokenMode;
	/**
	 * Built once in initialize with insertion order, so the SKUs come out in ascending recharge
	 * size.
	 */
	private Set<String> SKU_SET;
	
	
	// Constructor

	public GigawattManager() {
		// Counters start at zero before initialize loads the persisted balance and upgrades.
		reset();
		initialize();
	}
	
	
	// Setup & clearance

	private void initialize() {
		
		serverNeedsUpdate = false;
		
		// The "upgrade_level_eol" key stands for the whole upgrade group, because
		// saveUpgradesToDisk writes all five keys in the same flush.
		if (pref.contains("upgrade_level_eol")) {
			
			GigawattUpgrade.BONUS_START_SWAPS.setLevel(pref.getInteger("upgrade_level_eol"));
			GigawattUpgrade.MAX_WORD_LENGTH.setLevel(pref.getInteger("upgrade_level_8ltr"));
			GigawattUpgrade.TILE_VALUE.setLevel(pref.getInteger("upgrade_level_tile"));
			setHasBonusTwitter(pref.getBoolean("bonusTwitter"));
			setHasPurchasedBrokenMode(pref.getBoolean("hasPurchasedBrokenMode"));
			
			foundUpgradeDiskData = true; 
		}
		// With no saved balance the starting 1000 is assigned directly, not through
		// setNumGigawatts, so nothing is written to disk and the server is not marked dirty until
		// the first change.
		if (!pref.contains("gigawatts")) {
			numGigawatts = INITIAL_GIGAWATT_TOTAL;
		}
		else {
			numGigawatts = pref.getInteger("gigawatts");
			foundGigawattDiskData = true;
		}
		
		// Fetch any data saved on the server
		Welder.getRequestHandler().fetchDataFromParse();
		
		buildSkuSet();
	}
	
	
	public void saveGigawattsToDisk() {
		pref.putInteger("gigawatts", getNumGigawatts());
		pref.flush();
	}
	
	
	public void saveUpgradesToDisk() {
		
		pref.putBoolean("hasPurchasedBrokenMode", isBrokenModePurchased());
		pref.putBoolean("bonusTwitter", hasBonusTwitter());
		pref.putInteger("upgrade_level_eol", GigawattUpgrade.BONUS_START_SWAPS.getLevel());
		pref.putInteger("upgrade_level_8ltr", GigawattUpgrade.MAX_WORD_LENGTH.getLevel());
		pref.putInteger("upgrade_level_tile", GigawattUpgrade.TILE_VALUE.getLevel());
		
		pref.flush();
	}
	
	
	/**
	 * The dirty flag is cleared before the request is made, whatever its outcome.
	 */
	public void saveValuesToServer() {			
		serverNeedsUpdate = false;
		
		// Save to Parse server
		Welder.getRequestHandler().saveDataToParse();
	}
	
	
	public void setBoard(GameBoard board) {
		this.board = board;
	}
	
	/**
	 * Resetting numApocPurchasesThisStage returns the apoc-swap price to its base of 30 at each
	 * stage.
	 */
	public void onNewStage() {
		numTilesSinceLastWave = 0;
		numApocPurchasesThisStage = 0;
	}	
	
	/**
	 * Calling onNewStage here means a new game also clears the per-stage counters.
	 */
	public void reset() {
		numRefillsThisGame = 0;
		numWrenchPurchasesThisGame = 0;
		onNewStage();
	}
	
	
	// Gameplay methods
	
	
	/**
	 * Called when a tile has been welded and then cleared from the board 
	 */
	public void onWeldedTileCleared() {

		// Clears count toward the next wave only when the level has gigawatt tiles; with zero, the
		// counter stays where it is.
		if (GameSystems.levelMgr.getNumGigawattTiles() >= 1) {
			numTilesSinceLastWave++;
		}
	}

	/**
	 * Places a new wave of Gigawatt tiles once enough tiles have been cleared since the last wave 
	 */
	public void updateGigawatts() {

		if (GameSystems.gametype.rules.gigawattsEnabled) {
			BoardState.analyzeBoard(board);
			if (!BoardState.isToxic()) {
				int gigawattInterval = GameSystems.levelMgr.getGigawattInterval();
				// A negative interval disables waves for this level.
				if (gigawattInterval < 0) {
					return;
				}
				if (GameSystems.gameStateMgr.isLevelComplete() && GameSystems.levelMgr.isEndOfStage()) {
					// Don't place gigawatts once the last level of a stage is complete
					return;
				}

				// For example, with an interval of 5, the fifth counted clear places a wave and
				// the counter restarts at 0.
				if (numTilesSinceLastWave >= gigawattInterval) {
					placeGigawatts();
					numTilesSinceLastWave = 0;
				}
			}
		}
	}


	private void placeGigawatts() {
		// Existing charges are discharged first, so a new wave replaces the old one instead of
		// adding to it.
		clearExistingGigawatts();
		
		Gdx.app.log(DEBUG_TAG, "charging gigawatt tiles...");
		
		int numTilesToCharge = GameSystems.levelMgr.getNumGigawattTiles();
		for(int i=0; i < numTilesToCharge; i++) {
			chargeRandomTile();
		}
		
		// Play pop-up message, if necessary
		if (Welder.stats.getInteger(Stat.viewedGWTileIntro) == 0) {
			Welder.popupMgr.alert(new AlertPopupGigawattTile(), true);
			Welder.stats.putStat(Stat.viewedGWTileIntro, 1);
		}
		
		Welder.soundMgr.playSoundEffect(GameSound.GIGAWATT_APPEAR);
	}
	
	
	/**
	 * Charges the given number of random tiles, without clearing existing gigawatts first.
	 */
	public void debugChargeTiles(int numTilesToCharge) {
		// Unlike placeGigawatts, existing charges are kept, so repeated calls add to them.
		for(int i=0; i < numTilesToCharge; i++) {
			chargeRandomTile();
		}
	}


	private void chargeRandomTile() {
		
		// Random indices run from 0 to getNumTiles() - 1.
		int maxTileIndex = board.getNumTiles();
		GameTile randomTile = null;
		int counter = 0;
		// Draws random indices until it gets a non-null tile that is NORMAL, uncharged and not a
		// space; null slots and rejected tiles both loop again.
		while (randomTile == null) {
			int randomIndex = MathUtils.random.nextInt(maxTileIndex);
			randomTile = board.getTile(randomIndex);
			// After 100000 draws it gives up without charging anything, for example when every
			// eligible tile is already charged.
			if (++counter >= 100000) {
				Gdx.app.log(DEBUG_TAG, "Warning: possible infinite loop detected while trying to charge random tile");
				return;
			}
			if (randomTile != null) {
				// make sure we're not charging a non-normal tile,
				// ...a tile that already has a charge
				// ...or a space tile
				if ( (randomTile.getType() != TileType.NORMAL)
						|| randomTile.isGigawatt() 
						|| randomTile.getLetter() == Language.SPACE_CHARACTER ) {
					randomTile = null;
				}
			}
		} 
		
		// This line is reached only when the loop found an eligible tile, so randomTile is
		// non-null here.
		randomTile.charge();
	}
	
	
	public void clearExistingGigawatts() {

		boolean foundGigawatt = false;
		boolean playerUsedGigawatt = false;
		
		for(GameTile tile : board.tiles ) {
			if (tile != null) {
				if (tile.isGigawatt()) {
					foundGigawatt = true;
					// A charged tile that is also welded counts as used, which suppresses the
					// disappear sound.
					if (tile.isWelded()) {
						playerUsedGigawatt = true;
					}
					tile.discharge();
				}
			}
		}
		
		// The disappear sound plays only if at least one charge existed and none of them had been
		// welded.
		if (foundGigawatt && !playerUsedGigawatt) {
			// Gigawatts "evaporated" because they weren't used
			Welder.soundMgr.playSoundEffect(GameSound.GIGAWATT_DISAPPEAR);
		}
	}
	
	
	
	/**
	 * After a successful welding, award any applicable gigawatts to the player 
	 * @param gameWord may be null
	 */
	public void processWeldedWord(GameWord gameWord) {
		
		if (gameWord == null) {
			return;
		}
		
		int payoff;
		int numGigawattsInWord;
		
		numGigawattsInWord = gameWord.getNumGigawattTiles();
		
		if (numGigawattsInWord < 1) {
			return;
		}
		
		// One tile pays 2, two pay 10 and three pay 20; four or more fall to the default of 50.
		switch(numGigawattsInWord) {
		case 1:
			payoff = TILE_PAYOFF_ONE; 
			break;
		case 2:
			payoff = TILE_PAYOFF_TWO; 
			break;
		case 3:
			payoff = TILE_PAYOFF_THREE;
			break;
		default:
			payoff = TILE_PAYOFF_FOUR;
			break;
		}
		
		// The product is truncated toward zero; for example, three tiles with a multiplier of 2
		// gives 40, which maps to GIGAWATT_40.
		payoff = (int) (payoff * GigawattUpgrade.TILE_VALUE.getMultiplier());
		
		// Only the exact payoffs listed in getGigawattScoreParticle get a particle; any other
		// amount is still credited, just without one.
		ScoreParticle sp = getGigawattScoreParticle(payoff);
		if (sp != null) {
			gameWord.createScoreParticle(sp);
		}
		
		addWatts(payoff);
	}
	

	/**
	 * Matches exact payoff values only; every other value returns null.
	 */
	private ScoreParticle getGigawattScoreParticle(int payoff) {
		switch (payoff) {
		case 2: return ScoreParticle.GIGAWATT_2;
		case 4: return ScoreParticle.GIGAWATT_4;
		case 8: return ScoreParticle.GIGAWATT_8;
		case 10: return ScoreParticle.GIGAWATT_10;
		case 20: return ScoreParticle.GIGAWATT_20;
		case 40: return ScoreParticle.GIGAWATT_40;
		case 50: return ScoreParticle.GIGAWATT_50;
		case 80: return ScoreParticle.GIGAWATT_80;
		case 100: return ScoreParticle.GIGAWATT_100;
		case 200: return ScoreParticle.GIGAWATT_200;
		default :return null;
		}
	}
	
	public void checkForMaxWordBonus(GameWord word) {
		
		// See if the player made a word of 8+ letters with at most 4 blanks
		
		int numBlanksInWord = word.getNumTilesOfType(TileType.BLANK);
		
		// For example, a word at or above Language.MAX_WORD_LENGTH that has 5 blanks does not
		// qualify.
		boolean qualifiesForBonus = (word.getLength() >= Language.MAX_WORD_LENGTH && numBlanksInWord <= 4);
			
		// Keyed by the word's string in preferences, so each distinct word pays only once until
		// clearGWData wipes the file.
		if (qualifiesForBonus && !alreadyFormed(word)) {
			Gdx.app.log(DEBUG_TAG, "awarding max-length Gigawatt bonus for " + word);
			
			int payoff = calcMaxWordPayoff();
			addWatts(payoff);
			recordMaxLengthWord(word);
		}
	}

	
	private boolean alreadyFormed(GameWord word) {
		// Word keys share the file with the balance and upgrade keys.
		return pref.contains(word.toString());
	}

	private void recordMaxLengthWord(GameWord word) {
		pref.putBoolean(word.toString(), true);
		pref.flush();
	}

	
	/**
	 * The player earned Gigawatts from normal gameplay 
	 */
	public void addWatts(int amount) {
		addWatts(amount, false);
	}
	/**
	 * The player earned Gigawatts from normal gameplay or from a reward/purchase  
	 */
	public void addWatts(int amount, boolean isReward) {
		
		Welder.soundMgr.playSoundEffect(GameSound.EARN_GIGAWATTS);
		
		// setNumGigawatts persists the new balance and marks the server dirty, but does not push
		// to it.
		setNumGigawatts( getNumGigawatts() + amount);
		
		// Rewards and store purchases change the balance without touching the earned-stats or the
		// achievement check.
		if (!isReward) {
			// only keep tabs on GW earned via normal gameplay
			Welder.stats.increaseStat(Stat.gigawattsEarned, amount);			
			Welder.stats.increaseStat(Stat.numGigawattsEarnedCum, amount);			
			
			// Checked on every gameplay earning, so once the stat reaches 1000, unlock is called
			// again on each later earning.
			if (Welder.stats.getInteger(Stat.gigawattsEarned) >= 1000) {
				Cheeve.SHORT_CIRCUIT.unlock();
			}
		}
		
		updateHUD();
	}	
	

	/**
	 * Subtracts without an affordability check; the confirm callbacks in this class call canAfford
	 * before reaching it.
	 */
	private void deductWatts(int amount) {
		setNumGigawatts( getNumGigawatts() - amount );
		updateHUD();
	}
	
	
	public boolean canAfford(int amount) {
		return getNumGigawatts() >= amount;
	}
	
	
	/**
	 * Asks the player to confirm the next level of the given upgrade and buys it if affordable
	 */
	public void purchaseUpgrade(GigawattUpgrade upgrade) {

		// The level is captured before the popup, and the yes callback sets it to this captured
		// value plus one.
		final int upgradeLevel = upgrade.getLevel();
		
		if (upgradeLevel >= upgrade.getMaxLevel()) {
			// no more upgrades available
			return;
		}
		
		String title = null;
		String message = null;
		
		// Each upgrade chooses its string-table keys here; they are resolved through
		// Welder.strings below.
		if (upgrade == GigawattUpgrade.MAX_WORD_LENGTH) {
			Welder.flurry.logGameState(FlurryEvent.POWERPLANT_8LETTERUPGRPUSH);
			title = "menu_2X8L";
			message = "menu_2X8L_msg";
		}
		else if (upgrade == GigawattUpgrade.BONUS_START_SWAPS) {
			Welder.flurry.logGameState(FlurryEvent.POWERPLANT_EOLUPGRPUSH);
			title = "menu_2XEOL";
			if (upgrade.getLevel() == 0) {
				// purchasing 1st upgrade
				message = "menu_2XEOL_msg_upgr1";
			}
			else {
				// purchasing a later upgrade
				message = "menu_2XEOL_msg_upgr2";
			}
		}
		else if (upgrade == GigawattUpgrade.TILE_VALUE) {
			Welder.flurry.logGameState(FlurryEvent.POWERPLANT_GIGAUPGRPUSH);
			title = "menu_2XGW";
			message = "menu_2XGW_msg";
		}
			
		
		Welder.getRequestHandler().confirmUpgrade(
				Welder.strings.get(title),
				Welder.strings.get(message),
				new ConfirmResult (){
					@Override
					public void yes() {
						
						// Cost and affordability are checked only after the player confirms,
						// against the balance at that moment.
						int upgradeCost = upgrade.getUpgradeCost();
						
						if (!canAfford(upgradeCost)) {
							Welder.getRequestHandler().alert(null, Welder.strings.get("tutorial_noGW_27"), null);
						}
						else {
							deductWatts(upgradeCost);
							upgrade.setLevel (upgradeLevel + 1);
							
							// A bought upgrade is written to disk and pushed to the server
							// straight away, not left to updateServerIfNecessary.
							saveUpgradesToDisk();
							saveValuesToServer();
							
							if (upgrade == GigawattUpgrade.MAX_WORD_LENGTH) { 
								Welder.flurry.logGameState(FlurryEvent.POWERPLANT_8LETTERWORDUPGRCONFIRM);
							}
							else if (upgrade == GigawattUpgrade.BONUS_START_SWAPS) {
								Welder.flurry.logGameState(FlurryEvent.POWERPLANT_EOLUPGRCONFIRM);
							}
							else if (upgrade == GigawattUpgrade.TILE_VALUE) {
								Welder.flurry.logGameState(FlurryEvent.POWERPLANT_GIGAUPGRCONFIRM);
							}

							Welder.panelMgr.updatePowerplant();
						}
					}

					@Override
					public void no() {
						// nothing to do
					}
				}
		);
	}


	/**
	 * Gameplay earnings only mark the server dirty, so this is the point where they get pushed.
	 */
	public void updateServerIfNecessary() {
		if (serverNeedsUpdate) {
			saveValuesToServer();
		}
	}

	public int getNumGigawatts() {
		return numGigawatts;
	}

	public void updateHUD() {
		// The HUD may be absent outside gameplay; the balance is still persisted by
		// setNumGigawatts.
		if (GameSystems.hud != null) {
			GameSystems.hud.updateMeter("gigawatts", getNumGigawatts(), false);
			GameSystems.hud.updateApocSwapButton();
		}
	}


	public void purchaseWrenches() {
		
		if (GameSystems.gametype != GameType.NORMAL) {
			return;
		}

		// The price is computed before the popup and captured, so the yes callback deducts exactly
		// the amount that was checked.
		final int wrenchCost = getWrenchCost();

		// A player who still has wrenches gets an alert instead of a purchase.
		if (GameSystems.player.hasWrenchesAvailable()) {
			Welder.popupMgr.alertGeneric("alert_wrenchfull");
		}
		else if(!canAfford(wrenchCost)) {
			alertInsufficientGigawatts(wrenchCost);
		}
		else {

			Welder.popupMgr.confirm(new ConfirmPopupWrench(), new ConfirmResult() {

				@Override
				public void yes() {

					deductWatts(wrenchCost);
					numWrenchPurchasesThisGame++;

					// The count is set to 5, not increased by 5.
					GameSystems.player.setWrenchCount(DEFAULT_WRENCH_ALLOTMENT);
					Welder.soundMgr.playSoundEffect(GameSound.WRENCH_ACTIVATE);
				}

				@Override
				public void no() {
					// nothing to do
				}
			});
		}
	}
	
	
	public void purchaseSwapRefill(final boolean specialSwap) {

		// Current and next prices fill the message; for example, after one refill they are 400 and
		// 800.
		final int refillCost = getActionCost(GIGAWATT_COST_SWAP_REFILL, numRefillsThisGame);
		final int nextRefillCost = getActionCost(GIGAWATT_COST_SWAP_REFILL, numRefillsThisGame + 1);

		if (!canAfford(refillCost)) {
			alertInsufficientGigawatts(refillCost);
		}
		else {
			String key;
			if (specialSwap) {
				key = "alert_specialisr";
			}
			else {
				key = "alert_basicisr";
			}
			// The localized message is expected to take two integer placeholders, the current and
			// next cost.
			String msg = String.format(Welder.strings.get(key), refillCost, nextRefillCost);
			
			Welder.popupMgr.confirm(new ConfirmPopupGeneric(msg), new ConfirmResult() {

				@Override
				public void yes() {

					deductWatts(refillCost);

					numRefillsThisGame++;

					if (specialSwap) {
						Welder.flurry.logGameState(FlurryEvent.GAME_EXECUTESPECIALSWAPREFILL);
						// Awards one of each special swap type that is enabled in the current game
						// type.
						for(SwapType type : SwapType.staticValues) {
							if (type.isSpecialSwap() && GameSystems.gametype.isSwapEnabled(type)) {
								GameSystems.player.awardSwap(type, REFILL_AMOUNT_SPECIAL);
							}
						}
					}
					else {
						Welder.flurry.logGameState(FlurryEvent.GAME_EXECUTESWAPREFILL);
						// A normal refill grants 5 normal swaps.
						GameSystems.player.awardSwap(SwapType.NORMAL,  REFILL_AMOUNT_NORMAL);
					}

					Welder.soundMgr.playSoundEffect(GameSound.USE_INSTANT_SWAP_REFILL);
				}

				@Override
				public void no() {
					// nothing to do
				}
			});
		}
	}


	public int getNumSwapRefillsThisGame() {
		return numRefillsThisGame;
	}

	
	public void alertInsufficientGigawatts(int actionCost) {
		Welder.popupMgr.alert(new AlertPopupInsufficientGigawatts(actionCost));
	}

	
	/**
	 * @param baseActionCost how much does the action cost by default
	 * @param timesUsed how many times has the player previously performed this action
	 * @return the current cost in Gigawatts for this action
	 */
	private int getActionCost(int baseActionCost, int timesUsed) {
		// Cost doubles each time the player does this action
		float multiplier = (float) Math.pow(2,timesUsed); 
		// For example, base 200 with timesUsed 2 gives 200 * round(4.0) = 800.
		return (baseActionCost * Math.round(multiplier));
	}

	
	public int getApocSwapCost() {
		return getActionCost( GIGAWATT_COST_APOCSWAP, numApocPurchasesThisStage);
	}

	
	public int getWrenchCost() {
		return getActionCost( GIGAWATT_COST_WRENCHES, numWrenchPurchasesThisGame);
	}

	// Serialization methods
	
	/* (non-Javadoc)
	 * @see com.zalsano.welder.Saveable#saveData(java.io.ObjectOutputStream)
	 */
	@Override
	public void saveData(ObjectOutputStream saveFile) throws IOException {
		// The write order here must match the read order in loadData exactly.
		saveFile.writeInt(numRefillsThisGame);
		saveFile.writeInt(numTilesSinceLastWave);
		saveFile.writeInt(numWrenchPurchasesThisGame);
		saveFile.writeInt(numApocPurchasesThisStage);
	}
	/* (non-Javadoc)
	 * @see com.zalsano.welder.Saveable#loadData(java.io.ObjectInputStream)
	 */
	@Override
	public void loadData(ObjectInputStream saveFile) throws IOException, ClassNotFoundException {
		// Reads the values in the same order saveData wrote them; any change to one must be
		// mirrored in the other.
		numRefillsThisGame = saveFile.readInt();
		numTilesSinceLastWave = saveFile.readInt();
		numWrenchPurchasesThisGame = saveFile.readInt();
		numApocPurchasesThisStage = saveFile.readInt();
	}

	/**
	 * Awards the Gigawatt bonus for a toxic tile 
	 */
	public void awardToxicBonus() {
		addWatts(GIGAWATT_BONUS_FOR_TOXIC_TILE);
	}

	/**
	 * Deducts the current price and then raises the counter, so the next price doubles, for
	 * example 30, then 60, then 120 within one stage.
	 */
	public void purchaseApocSwap() {
		int apocCost = getApocSwapCost();
		deductWatts(apocCost);
		numApocPurchasesThisStage++;
	}

	
	public int getNextApocSwapCost() {
		return getActionCost( GIGAWATT_COST_APOCSWAP, numApocPurchasesThisStage + 1);
	}


	public int getNextWrenchCost() {
		return getActionCost( GIGAWATT_COST_WRENCHES, numWrenchPurchasesThisGame + 1);
	}


	public int getNumApocSwapsThisStage() {
		return numApocPurchasesThisStage;
	}


	public boolean hasBonusTwitter() {
		return hasBonusTwitter;
	}


	/**
	 * Every call flushes the balance to disk and marks the server as needing an update.
	 */
	public void setNumGigawatts(int numGigawatts) {
		this.numGigawatts = numGigawatts;
		serverNeedsUpdate = true;
		saveGigawattsToDisk();
	}


	public void setHasBonusTwitter(boolean hasBonusTwitter) {
		this.hasBonusTwitter = hasBonusTwitter;
	}


	public int calcMaxWordPayoff() {
		// 25 times the upgrade multiplier, truncated; a multiplier of 2 gives 50.
		return (int) (MAX_WORD_LENGTH_PAYOFF * GigawattUpgrade.MAX_WORD_LENGTH.getMultiplier());
	}


	public int calcTilePayoff(int numTiles) {
		
		// Here the multiplier is rounded to an int before multiplying, and any numTiles outside
		// 1–4 yields 0.
		int upgradeLevel = Math.round(GigawattUpgrade.TILE_VALUE.getMultiplier());
		
		int payoff;
		switch(numTiles) {
		case 1:
			payoff = TILE_PAYOFF_ONE * upgradeLevel; 
			break;
		case 2:
			payoff = TILE_PAYOFF_TWO * upgradeLevel; 
			break;
		case 3:
			payoff = TILE_PAYOFF_THREE * upgradeLevel;
			break;
		case 4:
			payoff = TILE_PAYOFF_FOUR * upgradeLevel;
			break;
		default:
			payoff = 0;
		}
		
		return payoff;
	}


	public void awardTwitterBonus() {
		// Granted only once; the flag is persisted by saveUpgradesToDisk, and as a reward the
		// bonus is kept out of the earned stats.
		if (!hasBonusTwitter()) {
			setHasBonusTwitter(true);
			addWatts(REWARD_BONUS_TWITTER, true);
			saveUpgradesToDisk();
		}
	}
	

	/**
	 * Resets all local and server Gigawatt data to the initial state
	 */
	public void clearGWData() {
		
		// Clears every key in the file, including the recorded max-length words; setNumGigawatts
		// then writes 1000 back.
		pref.clear();
		pref.flush();
		
		setNumGigawatts(INITIAL_GIGAWATT_TOTAL);
		setHasBonusTwitter(false);
		// The flags and levels are reset in memory only; until saveUpgradesToDisk runs again the
		// file holds just the balance, so initialize skips the upgrade block on the next launch.
		setHasPurchasedBrokenMode(false);
		
		GigawattUpgrade.BONUS_START_SWAPS.setLevel(0);
		GigawattUpgrade.MAX_WORD_LENGTH.setLevel(0);
		GigawattUpgrade.TILE_VALUE.setLevel(0);
		
		Welder.getRequestHandler().deleteParseServerData();
		
		Gdx.app.log(DEBUG_TAG, "cleared Gigawatt data.");
	}


	public int getSwapRefillCost() {
		return getActionCost(GIGAWATT_COST_SWAP_REFILL, numRefillsThisGame);
	}


	public boolean isBrokenModePurchased() {
		return hasPurchasedBrokenMode;
	}
	
	public void setHasPurchasedBrokenMode(boolean purchased) {
		hasPurchasedBrokenMode = purchased;
	}

	/**
	 * @return how many free swaps the player should get at level start (based on number of upgrades purchased)
	 */
	public int getNumBonusStartSwaps() {
		
		int numUpgrades = GigawattUpgrade.BONUS_START_SWAPS.getLevel();
		
		// Level 0 gives no swaps; any higher level gives the rounded multiplier.
		if (numUpgrades == 0) {
			return 0;
		}
		else {
			return Math.round(GigawattUpgrade.BONUS_START_SWAPS.getMultiplier());
		}
	}

	
	public void purchaseBrokenMode(final LoadingCallback callback) {
		
		// The confirm message is formatted with the player's current balance.
		ConfirmPopup popup = new ConfirmPopupGeneric(Welder.strings.get("broken_unlock_gigawatts", getNumGigawatts()));
		
		popup.setHeaderText(Welder.strings.get("broken_unlock_gigawatts_header"));
		
		Welder.popupMgr.confirm( popup, new ConfirmResult (){
			@Override
			public void yes() {
				
				// A fixed price of 300 that does not double.
				final int purchaseCost = GIGAWATT_COST_BROKEN_CHALLENGE;
				
				if (!canAfford(purchaseCost)) {
					Welder.getRequestHandler().alert(null, Welder.strings.get("tutorial_noGW_27"), null);
				}
				else {
					deductWatts(purchaseCost);
					setHasPurchasedBrokenMode(true);
					
					saveUpgradesToDisk();
					saveValuesToServer();
					
					// The callback runs only after a successful purchase.
					if (callback != null) {
						callback.onLoaded();
					}
				}
			}

			@Override
			public void no() {
				// nothing to do
			}
		});

	}


	public void openGigawattStore() {
		// The store panel is pushed beneath the current one, and retracting the top panel then
		// reveals it.
		Welder.panelMgr.pushUnder(new PanelStorefront());  
		Welder.panelMgr.retractTopPanel();
	}
	
	
	private void buildSkuSet() {
		SKU_SET = new LinkedHashSet<String>();
		SKU_SET.add(GigawattSKU.RECHARGE_250.getSkuString());
		SKU_SET.add(GigawattSKU.RECHARGE_2000.getSkuString());
		SKU_SET.add(GigawattSKU.RECHARGE_5000.getSkuString());
		SKU_SET.add(GigawattSKU.RECHARGE_25000.getSkuString());
		SKU_SET.add(GigawattSKU.RECHARGE_50000.getSkuString());
	}
	
	public Set<String> getSkuSet() {
		return SKU_SET;
	}

	public void setSkuPrice(String skuString, String priceString) {
		// Linear search that stops at the first SKU string match; an unknown SKU is ignored.
		for (GigawattSKU searchSku : GigawattSKU.storefrontSkus) {
			if (searchSku.getSkuString().equals(skuString)) {
				searchSku.setPriceString(priceString);
				break;
			}
		}
	}
	
	public void setSkuWatts(String skuString, int watts) {
		for (GigawattSKU searchSku : GigawattSKU.storefrontSkus) {
			if (searchSku.getSkuString().equals(skuString)) {
				searchSku.setWattAmount(watts);
				break;
			}
		}
	}


	public void fetchStoreData() {
		Welder.getRequestHandler().fetchStorefrontData();
	}


	/**
	 * Called after RequestHandler responds to fetchStoreData call.
	 */
	public void onStoreDataComplete() {
		
		// The store panel is only marked for refresh, not rebuilt on the spot.
		Actor result = Welder.windowMgr.findActorByClass(PanelStorefront.class);
    	
    	if (result != null && result instanceof PanelStorefront) {
    		PanelStorefront storePanel = (PanelStorefront) result;
    		
    		if (storePanel != null) {
    			storePanel.markToRefresh();
    		}
    	}
	}


	public void onPurchaseComplete(String purchasedSku) {

		// The purchased string is matched against the storefront SKUs; on a match the watts are
		// credited as a reward, pushed to the server and the top panel retracted, and with no
		// match nothing is granted.
		for (GigawattSKU sku : GigawattSKU.storefrontSkus) {
			if (sku.getSkuString().equals(purchasedSku)) {
				addWatts(sku.getWattAmount(), true);
				saveValuesToServer();
				Welder.panelMgr.retractTopPanel();
				break;
			}
		}
		
	}
	
	public void onPurchaseError() {
		// No-op
	}

	
	/**
	 * Wrenches need the NORMAL game type and a viewed wrench tutorial.
	 */
	public boolean wrenchIsEnabled () {		
		return (
			GameSystems.gametype == GameType.NORMAL && Welder.settings.getBoolean("viewedWrenchTutorial", false)
		);
	}
	
	
	/**
	 * Gigawatts need the NORMAL game type and either the viewed tutorial or an apoc swap already
	 * invoked.
	 */
	public boolean gigawattsAreEnabled () {
		return (
			GameSystems.gametype == GameType.NORMAL && (
				Welder.settings.getBoolean("viewedGigawattTutorial", false) || 
				Welder.settings.getBoolean("invokedApocSwap", false)
			)
		);
	}
}
