/*
 * Runs a game session for the game type passed to the constructor, which is kept in the shared
 * GameSystems state. initialize builds the game systems and an 8x8 board, stacks the HUD, word
 * tube, board and header vertically on the stage, routes input to the board and then starts the
 * game. Hiding and pausing save the game state. dispose reports sandbox scores when that setting
 * is enabled, clears panels, popups and sounds, and drops the shared board. Assets are loaded and
 * unloaded together with the game music list.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.zalsano.welder.Assets;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.GameBoard;
import com.zalsano.welder.GameKeyboard;
import com.zalsano.welder.GameMusic;
import com.zalsano.welder.GameStateManager;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.GameType;
import com.zalsano.welder.Stat;
import com.zalsano.welder.Welder;
import com.zalsano.welder.WelderAssetManager;
import com.zalsano.welder.WelderLeaderboard;
import com.zalsano.welder.ui.GameHeader;
import com.zalsano.welder.ui.WordTube;

public class ScreenGame extends WelderScreen {
		
	public static final int NUM_COLS = 8;
	public static final int NUM_ROWS = 8;

	private WordTube wordTube;
	private GameBoard board;
	private TextureAtlas atlas;
	private Skin skin;
	
						
	//<<<<<<<<<<<<<<< ASSET MANAGEMENT >>>>>>>>>>>>>>>>>>>
	AssetDescriptor<?>[] requiredAssets = {
		Assets.TILE_ATLAS,
		Assets.BOARD_ATLAS,
		Assets.KEYBOARD_ATLAS,
		Assets.WELD_ANIM,
		Assets.GAUGE_ANIM,
		Assets.HUD_SKIN,
		Assets.FONT_ARIAL40,
		Assets.FONT_ARIAL20,
		Assets.FONT_IBOLD34,
		Assets.FONT_CPLATE28,
	};
	
	public ScreenGame(GameType gametype) {
		// Stored here because initGameSystems later calls loadRules on it.
		GameSystems.gametype = gametype;
	}
	
	@Override
	public void show() {
		super.show();

		freezeRender = false;
	}
	
	@Override
	public void hide() {
		// Rendering is frozen before the save runs; show clears the flag again.
		freezeRender = true;
		
		GameSystems.gameStateMgr.saveGame();
		Welder.stats.saveData();
		super.hide();
	}
	
	@Override
	public void pause() {
		super.pause();
		GameSystems.gameStateMgr.saveGame();
	}
	
	@Override
	public void resume() {
		super.resume();
	}
	
	@Override
	public void dispose() {
		if (GameSystems.gametype == GameType.SANDBOX)  {
			if (Welder.settings.isOpenFeintEnabled()) {
				Welder.getRequestHandler().reportScore(WelderLeaderboard.SANDBOX_TOTAL_WORDS_WELDED, 
					Welder.stats.getInteger(Stat.numWordsFormedCum_sandbox));
				Welder.getRequestHandler().reportScore(WelderLeaderboard.SANDBOX_BIGGEST_WORD_SCORE, 
					Welder.stats.getInteger(Stat.highestScoredWord));
			}
			
			Welder.flurry.logEvent(FlurryEvent.PLAYED_SANDBOX_GAME);
		}

		
		Welder.panelMgr.clearAllPanels();
		Welder.popupMgr.clearAllPopups();
		Welder.soundMgr.stopAllSounds();
		Welder.soundMgr.stopAllAmbience();
		Welder.gigawattMgr.updateServerIfNecessary();
		GameSystems.board = null;
	}
	
	public void setStage() {		
		atlas = Assets.getBoardAtlas();
		skin = Welder.assetMgr.get(Assets.HUD_SKIN);

		// atlas and skin must be set first, since the board and the keyboard are built from them.
		initGameSystems();

		GameSystems.hud.initialize(stage, skin, board);
		
		addStageActors();
		
		GameSystems.wordTube = wordTube;
	}
	
	private void initGameSystems() {
		GameSystems.gameStateMgr = new GameStateManager();

		board = new GameBoard(atlas, NUM_COLS, NUM_ROWS);
		GameSystems.board = board;
		Welder.gigawattMgr.setBoard(board);
		GameSystems.keyboard = new GameKeyboard(board, skin);
		
		// Rules load after the board exists and before the player is reset and the levels are
		// loaded.
		GameSystems.gametype.loadRules();
		GameSystems.player.reset();
		
		GameSystems.levelMgr.loadLevels();
	}
	
	private void addStageActors() {
		wordTube = new WordTube(stage);
		
		GameHeader header = new GameHeader(skin);
		
		// Stacks from bottom to top: HUD, word tube, board, header. E.g. a HUD 100 high and a tube
		// 60 high put the board at y = 160.
		wordTube.y = GameSystems.hud.height;
		
		board.y = wordTube.y + wordTube.height;
		header.y = board.y + board.height;
		
		Image shadowTop = new Image(skin.getRegion("kindle-gameScreenHeaderShadow"));
		// Placed so its top edge meets the header's bottom edge, over the top of the board.
		shadowTop.y = header.y - shadowTop.height;
		
		Image shadowBottom = new Image(skin.getRegion("gamescreen-ui-dropshadow"));
		shadowBottom.y = board.y;
		
		// Actors draw in the order they are added, so the header draws over the shadows and the
		// window manager, added last, draws over everything.
		stage.addActor(board);
		stage.addActor(wordTube);
		stage.addActor(GameSystems.hud);
		stage.addActor(GameSystems.keyboard);
		stage.addActor(shadowTop);
		stage.addActor(shadowBottom);
		stage.addActor(header);
		stage.addActor(Welder.windowMgr);
	}
	
	@Override
	protected void initialize() {
		setStage();
		
		Welder.inputMgr.connectToStage(stage);
		// Uses board, which setStage creates, so setStage must run first.
		Welder.inputMgr.setDefaultInputProcessor(board.getInputMgr());
		Welder.inputMgr.setIgnoreInput(false);

		GameSystems.gameStateMgr.startGame();
	}
	
	@Override
	public void loadAssets() {
		WelderAssetManager.loadAssetList(requiredAssets);
		Welder.soundMgr.loadMusicList(GameMusic.values());
	}
	
	@Override
	public void unloadAssets() {
		WelderAssetManager.unloadAssetList(requiredAssets);
		Welder.soundMgr.unloadMusicList(GameMusic.values());
	}
}
