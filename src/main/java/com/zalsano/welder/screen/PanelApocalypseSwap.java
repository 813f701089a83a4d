/*
 * Shows a full-board icon while an apocalypse swap runs. Gaining focus spends one swap, runs the
 * swap on the tile manager, refreshes the HUD button and plays the sound. A two-second Delay then
 * retracts the panel, and retraction starts a word search over the changed board.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.Welder;

public class PanelApocalypseSwap extends Panel implements OnActionCompleted {

	/**
	 * Seconds the icon stays up before the panel retracts itself.
	 */
	private static final float SHOW_DURATION = 2.0f;

	@Override
	public void onFocus() {
		GameSystems.player.consumeApocSwap();
		
		GameSystems.board.getTileManager().executeApocalypseSwap();
		
		GameSystems.hud.updateApocSwapButton();
		
		Welder.soundMgr.playSoundEffect(GameSound.APOCALYPSE_SWAP);
		
		action(Delay.$(SHOW_DURATION).setCompletionListener(this));
	}
	
	@Override
	public void setupTable(Table table) {
		Image radSymbol = new Image(atlas.findRegion("ui-as-boardcover-icon@2x"));
		
		// 1 = center
		table.row().align(1);
		table.add(radSymbol);
	}

	@Override
	public void completed(Action action) {
		// Only Delay completions retract, so any other action finishing on this panel leaves it
		// open.
		if(action instanceof Delay) {
			stack.retractTopPanel();
		}
	}
	
	@Override
	protected void onRetracted() {
		super.onRetracted();
		GameSystems.board.getWordFinder().searchForWords();
	}
}
