/*
 * Start panel offering a new game or continuing from a save. It plays a landing sound on focus and
 * dispatches the two buttons by actor name.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.Stat;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.DimButton;

public class PanelGameStart extends Panel {
	
	@Override
	protected void onFocus() {
		super.onFocus();
		Welder.soundMgr.playSoundEffect(GameSound.PANEL_DEPLOY_LAND);
	}

	@Override
	public void click(Actor actor, float x,float y) {
		if (actor.name == "newgame") {
			Welder.flurry.logEvent(FlurryEvent.START_PLAY_NEW);
			// A highest stage above 1 goes through doGameRestart and leaves this panel in place.
			// Otherwise the game launches from the beginning and the panel retracts.
			if (Welder.stats.getInteger(Stat.highestStageReached) > 1) {
				GameSystems.gameStateMgr.doGameRestart();
			} else {
				// start game 
				GameSystems.gameStateMgr.launchFromBeginning();
				stack.retractTopPanel();
			}
		}
		else if (actor.name == "continue") {
			Welder.flurry.logEvent(FlurryEvent.START_PLAY_CONTINUE);
			// start game from last save 
			GameSystems.gameStateMgr.loadGame();
			stack.retractTopPanel();
		}
	}

	@Override
	protected void onRetracted() {
		super.onRetracted();
	}

	@Override
	public void setupTable(Table table) {
		DimButton btnNewGame = new DimButton(skin, "newgame");
		DimButton btnContinue = new DimButton(skin, "continue");

		// Each row gets 40 of padding below it, spacing the two buttons apart.
		table.defaults().padBottom(40);
		
		// 1 = center
		table.row().expandX().align(1);
		table.add(btnNewGame);

		table.row();
		table.add(btnContinue);
	}
}
