package com.zalsano.welder;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.zalsano.welder.screen.WelderScreen;

public class ScreenManager  {
	private final Game game;
	private Screen pendingScreen;
	private boolean switchScreens;

	public ScreenManager(Game game) {
		this.game = game;
	}
	
	public void update() {
		// Switches only after a screen is queued and gotoNextScreen has been called.
		if (pendingScreen != null && switchScreens) {
			setGameScreen(pendingScreen);
			// Cleared so that the assertion in setNextScreen passes for the next queued screen.
			pendingScreen = null;
			switchScreens = false;
		}
	}

	/** switches to the new screen right away; blocks until its assets are loaded. */
	public void setScreen(WelderScreen screen)
	{
		screen.loadAssets();
		Welder.assetMgr.finishLoading();	// blocks!
		setGameScreen(screen);
	}

	private void setGameScreen(Screen screen) {
		game.setScreen(screen);
	}

	public Screen getScreen() {
		return game.getScreen();
	}

	/** Queues up the next screen and starts loading its assets. 
	 * 
	 * The queued screen is shown on the first update after gotoNextScreen has been called.
	 * 
	 * @param screen screen to show next
	 */
	public void setNextScreen(WelderScreen screen)
	{
		// Only one screen may be queued at a time.
		assert (pendingScreen == null);
		pendingScreen = screen;
		// Loading starts here, but update does not wait for it to finish.
		screen.loadAssets();
	}

	/** marks the queued screen to be shown on the next update */
	public void gotoNextScreen() {
		assert (pendingScreen != null) : "must set next screen before switching to it";
		switchScreens = true;
	}
}
