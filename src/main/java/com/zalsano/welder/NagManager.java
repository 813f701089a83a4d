/*
 * Asks the player to rate the app once each time a flag is armed. nagInGame or nagAtHome sets a
 * flag, and the matching doNagWindow call shows the dialog and clears that flag. Declining stores
 * hasRatedApp, which makes every later doNag skip the dialog.
 */
package com.zalsano.welder;

import com.zalsano.welder.ui.ConfirmResult;

public class NagManager {
	public static final int NAG_EVERY_X_GAMES_PLAYED = 5;
	public static final int NAG_THRESHOLD_WORD_SCORE = 300;
	public static final int NAG_THRESHOLD_WORD_COUNT_TOTAL = 150;
	public static final int NAG_THRESHOLD_CASCADE_WORD_COUNT = 5;
	public static final int NAG_THRESHOLD_EOL_BONUS = 1000;
	
	private boolean nagAtHome;
	private boolean nagInGame;
	
	public void nagInGame() {
		nagInGame = true; 
	}
	public void nagAtHome() {
		nagAtHome = true; 
	}
	
	public void doNagWindowHome() {
		if (nagAtHome)
		{
			doNag();
			// The flag clears even when hasRatedApp suppresses the dialog, so each arming gives at
			// most one chance.
			nagAtHome = false;
		}
	}
	
	public void doNagWindowGame() {
		if (nagInGame)
		{
			doNag();
			nagInGame = false;
		}
	}

	private void doNag() {
		boolean hasRatedApp = Welder.settings.getBoolean("hasRatedApp", false);
		if (!hasRatedApp) {
			Welder.getRequestHandler().showNagDialog(new ConfirmResult() {
				@Override
				public void yes() {
					Welder.socialMgr.rateApp();
				}
				
				@Override
				public void no() {
					// Only this branch sets hasRatedApp here; after yes, the dialog can appear
					// again on the next armed flag.
					Welder.settings.setBoolean("hasRatedApp", true);
					Welder.settings.saveSettings();
				}
			});
		}
	}
}
