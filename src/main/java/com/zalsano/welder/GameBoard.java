/*
 * Holds the letter grid as a scene2d Group, loading the background, a sprite for each letter and
 * tile type, and a weld animation per cardinal direction, then creating the tile manager,
 * selector, input manager and word finder. Tiles live in a flat row-major array shared with the
 * tile manager, where a null slot is a gap. After a move, onMoveComplete starts a word search;
 * when nothing is found, the busy flag is cleared and the game state manager is told the turn is
 * over. Saving and loading are handed to the tile manager.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GameBoard extends Group implements Saveable {
	private static final String DEBUG_TAG = "GameBoard";
	public static final String BLANK_TILE_FILENAME = "ipad-8x8-letter-blank@2x";
	
	// Subsystems
	TileSelector selector;
	
	// Data
	GameTile[] tiles;
	TextureAtlas tileAtlas, weldAtlas;
	Sprite[][] tileSprites;
	Sprite tileSpriteBlank, tileSpriteBlankSelected;
	Sprite tileSpriteBlankWelded;
	Sprite gigawattOverlay;
	Animation[] weldAnimation;
	
	Image bgImage;
	Language language;

	private final int numTiles;
	private final int numCols, numRows;
	/**
	 * Set by onMoveComplete and onBoardStable; this is separate from the tile manager state that
	 * busy() reports.
	 */
	private boolean busy;
	
	private TileManager tileManager;
	private BoardInputMgr inputMgr;
	private WordFinder wordFinder;

	public Game game;
	
	/**
	 * Order matters: the background sets the width and height that calcTileY uses, and the tile
	 * atlas sets the global tile size before the subsystems are built.
	 */
	public GameBoard(TextureAtlas atlas, int numRows, int numCols) {
		this.numCols = numCols;
		this.numRows = numRows;
		this.numTiles = numRows * numCols;
		
		DebugTimer.start(DEBUG_TAG);

		loadBackground(atlas);
		
		loadTileAtlas();
		loadAnimations();
		loadSubsystems();
		
		DebugTimer.stop(DEBUG_TAG);
		Gdx.app.log(DEBUG_TAG, "Init took " + DebugTimer.durationString(DEBUG_TAG, TimerUnit.MILLISECOND));
	}

	private void loadSubsystems() {
		// Created with every slot null; the tile manager receives this same array, so tiles it
		// places are what getTile returns.
		tiles = new GameTile[numTiles];
		tileManager = new TileManager(this, tiles);
		addActor(tileManager);
		
		selector = new TileSelector();
		inputMgr = new BoardInputMgr(this, selector);
		wordFinder = new WordFinder(this);
	}

	private void loadBackground(TextureAtlas atlas) {
		TextureRegion region = atlas.findRegion("gamescreen-tile-bg");
		bgImage = new Image(region);
		addActor(bgImage);
		height = bgImage.height;
		width = bgImage.width;
	}

	private void loadAnimations() {
		// Frames come from the asset manager's weld atlas, each shown for 0.05 seconds.
		weldAtlas = Welder.assetMgr.get(Assets.WELD_ANIM);

		// Load all of the weld animations for every edge
		weldAnimation = new Animation[Direction.cardinalValues.length];

		for (Direction dir : Direction.cardinalValues) {
			String animName = "ipad-8x8-letter-weld-" + dir.letter + "-edge";
			Animation newAnim = new Animation(0.05f, weldAtlas.findRegions(animName));
			assert (null != newAnim);
			// Stored by ordinal in an array sized to cardinalValues, so the cardinal directions
			// must hold the lowest ordinals.
			weldAnimation[dir.ordinal()] = newAnim;
		}
	}

	private void loadTileAtlas() {
		tileAtlas = Assets.getTileAtlas();
		
		boolean setTileDim = false;
		
		// This map is tileSprites[letter][type]
		int numLetters = Welder.language.getNumLetters();
		tileSprites = new Sprite[numLetters][TileType.staticValues.length];

		// Load all of the tile sprites
		for (int letterIndex = 0; letterIndex < numLetters; letterIndex++) {
			for (TileType type : TileType.staticValues) {
				GameLetter letter = Welder.language.alphabet.getLetterAtIndex(letterIndex);
				// The type's format string is filled with the letter, whose toString is its single
				// character.
				String spriteName = String.format(type.getFormatString(), letter);

				Sprite newTileSprite = tileAtlas.createSprite(spriteName);
				tileSprites[letterIndex][type.ordinal()] = newTileSprite;
				
				// Only the first sprite is measured; its width becomes the global tile dimension
				// for all tiles.
				if (!setTileDim) {
					int tileDim = newTileSprite.getRegionWidth();
					WelderGlobals.setTileDim(tileDim);
					setTileDim = true;
				}
			}
		}

		tileSpriteBlank = tileAtlas.createSprite(BLANK_TILE_FILENAME);
		tileSpriteBlankSelected = tileAtlas.createSprite("ipad-8x8-letter-selected-blank@2x");
		tileSpriteBlankWelded = tileAtlas.createSprite("ipad-8x8-letter-wf1-blank@2x");
		gigawattOverlay = tileAtlas.createSprite("gigawatt-overlay@2x");
	}

	public int getNumCols() {
		return numCols;
	}

	public int getNumRows() {
		return numRows;
	}

	public int getNumTiles() {
		return numTiles;
	}
	
	/**
	 * Out-of-range indexes return null, the same as a gap, so callers must handle null either way.
	 */
	public GameTile getTile(int tileIndex) {
		boolean isValidIndex = (tileIndex >= 0 && tileIndex < numTiles);
		return (!isValidIndex) ? null : tiles[tileIndex];
	}

	public boolean busy() {
		return tileManager.isBusy();
	}

	public TileManager getTileManager() {
		return tileManager;
	}
	
	/**
	 * Clears the selection and marks the board busy before searching; if the search finds words,
	 * onBoardStable is not reached from here.
	 */
	public void onMoveComplete() {
		selector.reset();		
		this.setBusy(true);
		wordFinder.searchForWords();
		
		if (!wordFinder.hasFoundWords()) {
			onBoardStable();
		}
	}
	
	/**
	 * Any actions to take when all moves and cascades have finished.
	 * Specifically called after a word search has yielded no results.
	 */
	private void onBoardStable() {
		tileManager.onCascadeFinished();
		this.setBusy(false);
		GameSystems.gameStateMgr.onTurnComplete();
	}

	public BoardInputMgr getInputMgr() {
		return inputMgr;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		inputMgr.update(delta);
	}

	public WordFinder getWordFinder() {
		return wordFinder;
	}

	/**
	 * Apply a 2-d to 1-d implicit mapping between a row and a column.
	 */
	public int calcTileIndex(int row, int col) {
		// Row-major: with 8 columns, row 2 col 3 gives 3 + 16 = 19.
		return col + (numCols * row);
	}

	public void setBoard(String letters) {
		setBoard(letters, null);
	}
	
	/**
	 * Character i goes into slot i, so the string may be at most numTiles long, and gap slots are
	 * skipped. A character the alphabet does not know turns the tile BLANK, and typeOverride is
	 * applied only to recognized letters.
	 */
	public void setBoard(String letters, TileType typeOverride) {
		// Fill the existing tiles with letters from the string
		for (int i = 0; i < letters.length(); i++) {
			GameTile tile = tiles[i];
			if (tile == null) continue;
			
			GameLetter letter = Welder.language.alphabet.findLetter(letters.charAt(i));
			
			if (letter != null) {
				tile.setLetter(letter);
				if (typeOverride != null) {
					tile.setType(typeOverride);
				}
			} else {
				if (letter == null || letter.value == Language.SPACE_CHARACTER.value) {
					tile.setType(TileType.BLANK);
				}
			}
		}
	}

	public float calcTileX(int index) {
		// Column times tile size: index 19 with 8 columns and 64-pixel tiles is column 3, so x =
		// 192.
		return (index % numCols) * WelderGlobals.getTileDim();
	}

	public float calcTileY(int index) {
		// Rows count down from the top: index 19 is row 2, so y = height - 3 * 64 = height - 192,
		// the tile's lower edge.
		return height - ((index / numCols + 1) * WelderGlobals.getTileDim());
	}

	public TextureRegion getGigawattOverlay() {
		return gigawattOverlay;
	}
	
	@Override
	public void saveData(ObjectOutputStream saveFile) throws IOException {
		tileManager.saveData(saveFile);
	}
	
	@Override
	public void loadData(ObjectInputStream saveFile) throws IOException, ClassNotFoundException {
		tileManager.loadData(saveFile);
	}

	/**
	 * Get the number of null tiles, aka the number of tiles without a happy home.
	 */
	public int getNumGaps() {
		int numGaps = 0;
		
		for (int i = 0; i < numTiles; i++) {
			if (tiles[i] == null) numGaps++;
		}
		
		return numGaps;
	}

	public Image getBackgroundImage() {
		return bgImage;
	}

	/**
	 * Finds the neighbor's index from the direction offset, and counts it only if the input
	 * manager also reports the two tiles as adjacent.
	 */
	public boolean tileHasSibling(GameTile tile, Direction dir) {
		int indexOffset = inputMgr.calcDirOffset(dir);
		int siblingIndex = tile.index + indexOffset;
		// getTile gives null past the top or bottom edge, so there is no sibling there.
		GameTile siblingTile = getTile(siblingIndex);
		return (siblingTile == null) ? false : inputMgr.tilesAreAdjacent(tile, siblingTile);
	}

	public boolean isBusy() {
		return busy;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}
	
	/**
	 * Only the tile manager's saved undo is cleared; tiles and the busy flag stay as they are.
	 */
	public void reset() {
		tileManager.clearSavedUndo();
	}
}
