/*
 * Sets up the main menu screen, opening on the page named by the constructor argument or, by
 * default, on the home page. initialize adds a background, the page manager and the window manager
 * to the stage, then pushes the pages for that target. Each stats target pushes home, stats select
 * and the chosen stats page in that order, so the lower pages stay beneath it, and then calls
 * skipToTop. A target that matches none of the page constants pushes no page.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zalsano.welder.Assets;
import com.zalsano.welder.Welder;
import com.zalsano.welder.WelderAssetManager;

public class ScreenMainMenu extends WelderScreen {
	public static final String PAGE_HOME = "home";
	public static final String PAGE_STATS_GAME = "gamestats";
	public static final String PAGE_HIGH_SCORES = "highscores";
	public static final String PAGE_STATS_HIST = "histstats";
	public static final String PAGE_LAUNCH = "launch";
	
	PageManager pageMgr;
	String targetPage;
	
	public ScreenMainMenu(String targetPage) {
		this.targetPage = targetPage;
	}
	
	public ScreenMainMenu() {
		this(PAGE_HOME);
	}
	
	AssetDescriptor<?>[] requiredAssets = {
		Assets.BG_MAIN,
		Assets.MENU_SKIN,
		Assets.MENU_ATLAS,
		Assets.TILE_ATLAS,
	};
	

	@Override
	public void initialize() {
		setup();
		
		if (targetPage == PAGE_HOME) {
			
			pageMgr.push(new PageHome());
			
		} else if (targetPage == PAGE_HIGH_SCORES) {

			pageMgr.push(new PageHome());
			pageMgr.push(new PageStatsSelect());
			pageMgr.push(new PageStatsHighScores());
			pageMgr.skipToTop();
			
		} else if (targetPage == PAGE_STATS_GAME) {

			pageMgr.push(new PageHome());
			pageMgr.push(new PageStatsSelect());
			pageMgr.push(new PageStatsPreviousGame());
			pageMgr.skipToTop();
			
		} else if (targetPage == PAGE_STATS_HIST) {
			
			pageMgr.push(new PageHome());
			pageMgr.push(new PageStatsSelect());
			pageMgr.push(new PageStatsHistorical());
			pageMgr.skipToTop();
			
		}  else if (targetPage == PAGE_LAUNCH) {
					
			pageMgr.push(new PageLaunch());
			
		} 
		
	}
	
	private void setup() {
		pageMgr = new PageManager();
		
		Image background = new Image(Welder.assetMgr.get(Assets.BG_MAIN));
		stage.addActor(background);	
		stage.addActor(pageMgr);
		stage.addActor(Welder.windowMgr);
		
		Welder.inputMgr.connectToStage(stage);
		Welder.inputMgr.setDefaultInputProcessor(null);
		Welder.inputMgr.setIgnoreInput(false);
	}
	
	@Override
	public void loadAssets() {
		WelderAssetManager.loadAssetList(requiredAssets);
		
		// The launch page needs an extra font and atlas beyond the shared list.
		if (targetPage == PAGE_LAUNCH) {
			Welder.assetMgr.load(Assets.FONT_ARIAL40);
			Welder.assetMgr.load(Assets.LAUNCH_ATLAS);
		}
	}
	
	@Override
	public void unloadAssets() {
		WelderAssetManager.unloadAssetList(requiredAssets);
	}
	
	public PageManager getPageManager() {
		return pageMgr;
	}
	
	public boolean handleBackButton() {
		Page currentPage = pageMgr.getCurrentPage();
		
		// quit unless the current page handled the button
		if (currentPage == null || !currentPage.handleBackButton()) {
			// Reached when there is no page or the page leaves the press unhandled; true is
			// returned in every case.
			Welder.getRequestHandler().quitGame();
		}
		
		return true;
	}
}
