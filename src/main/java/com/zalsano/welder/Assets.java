/*
 * Gathers the asset descriptors for the game's texture atlases, skins, background textures and
 * bitmap fonts, along with constant link strings. The descriptors are handed to the shared
 * Welder.assetMgr for loading, and the getters read loaded atlases back from that same manager.
 * The font descriptors start out null and are only built by setupFonts, so it must run before any
 * font is queued or read. safeUnload lets callers release an asset by file name without first
 * checking whether it is loaded.
 */
package com.zalsano.welder;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Assets {
	/**
	 * Each path must match the packed file exactly, including whether it has a .txt extension,
	 * because the manager looks assets up by this name.
	 */
	public static final AssetDescriptor<TextureAtlas> TILE_ATLAS = new AssetDescriptor<TextureAtlas>("letters/pack", TextureAtlas.class);
	public static final AssetDescriptor<TextureAtlas> WELD_ANIM = new AssetDescriptor<TextureAtlas>("anim/weldPack.txt", TextureAtlas.class);
	public static final AssetDescriptor<TextureAtlas> GAUGE_ANIM = new AssetDescriptor<TextureAtlas>("anim/gaugePack.txt", TextureAtlas.class);
	public static final AssetDescriptor<TextureAtlas> KEYBOARD_ATLAS = new AssetDescriptor<TextureAtlas>("keyboard/pack", TextureAtlas.class);
	public static final AssetDescriptor<TextureAtlas> UI_ATLAS = new AssetDescriptor<TextureAtlas>("ui/pack", TextureAtlas.class);
	public static final AssetDescriptor<TextureAtlas> BOARD_ATLAS = new AssetDescriptor<TextureAtlas>("board/pack", TextureAtlas.class);
	public static final AssetDescriptor<TextureAtlas> SPLASH_ATLAS = new AssetDescriptor<TextureAtlas>("splash/pack", TextureAtlas.class);
	public static final AssetDescriptor<TextureAtlas> LAUNCH_ATLAS = new AssetDescriptor<TextureAtlas>("launch/pack", TextureAtlas.class);
	public static final AssetDescriptor<TextureAtlas> MENU_ATLAS = new AssetDescriptor<TextureAtlas>("menu/pack.txt", TextureAtlas.class);
	public static final AssetDescriptor<TextureAtlas> POWERPLANT_ATLAS = new AssetDescriptor<TextureAtlas>("powerplant/pack", TextureAtlas.class);
	public static final AssetDescriptor<TextureAtlas> SPINNER_ATLAS = new AssetDescriptor<TextureAtlas>("anim/spinnerPack.txt", TextureAtlas.class);
	
	public static final AssetDescriptor<Skin> HUD_SKIN = new AssetDescriptor<Skin>("board/skin.json", Skin.class);
	public static final AssetDescriptor<Skin> UI_SKIN = new AssetDescriptor<Skin>("ui/skin.json", Skin.class);
	public static final AssetDescriptor<Skin> MENU_SKIN = new AssetDescriptor<Skin>("menu/buttons.json", Skin.class);
	
	public static final AssetDescriptor<Texture> BG_MAIN = new AssetDescriptor<Texture>("menu/welder-background-kindle.png", Texture.class);
	public static final AssetDescriptor<Texture> BG_TILE = new AssetDescriptor<Texture>("global/welder-android-bg-tile-512.png", Texture.class);

	/**
	 * One parameter object is shared by all four font descriptors, so its filter settings apply to
	 * every font.
	 */
	private static BitmapFontLoader.BitmapFontParameter fontParms;
	/**
	 * These are not final and stay null until setupFonts assigns them.
	 */
	public static AssetDescriptor<BitmapFont> FONT_ARIAL20;
	public static AssetDescriptor<BitmapFont> FONT_ARIAL40;
	public static AssetDescriptor<BitmapFont> FONT_CPLATE28;
	public static AssetDescriptor<BitmapFont> FONT_IBOLD34;
	
	public static final String URL_HIGHLINE = "http://studio.example";
	public static final String URL_GAME_ICON = "http://icons.example/Icon@2x.png";
	public static final String URL_GAME_WEBSITE = "http://www.game.example/";
	public static final String URL_MERCH = "http://store.game.example/";
	public static final String URL_RATE_APP = "market://details?id=com.example.app";
	public static final String URL_RULES = "http://game.example/rules";
	public static final String URL_WORDLIST = "http://game.example/wordlist/list";
	public static final String URL_SURVEY = "http://studio.example/WordWelder/survey.html";
	public static final String URL_PROMO = "http://www.youtube.com/watch?v=PI9TFcCWspw";
	/**
	 * The %s placeholder is filled with a word, for example through String.format, to build that
	 * word's page address.
	 */
	public static final String FORMAT_STRING_WORD_URL = "http://www.game.example/words/%s";
	
	/**
	 * This has to be called before the first of these assets are needed.
	*/
	public static void setupFonts() {
		// Each call builds a new parameter object and new descriptors, replacing any made by an
		// earlier call.
		fontParms = new BitmapFontLoader.BitmapFontParameter();
		// Linear filtering for both shrinking and enlarging smooths text drawn at a scale other
		// than its native size.
		fontParms.minFitler = Texture.TextureFilter.Linear;
		fontParms.maxFilter = Texture.TextureFilter.Linear;
		FONT_ARIAL40 = new AssetDescriptor<BitmapFont>("font/arial40.fnt", BitmapFont.class, fontParms);
		FONT_ARIAL20 = new AssetDescriptor<BitmapFont>("font/arial20.fnt", BitmapFont.class, fontParms);
		FONT_IBOLD34 = new AssetDescriptor<BitmapFont>("font/ibold34.fnt", BitmapFont.class, fontParms);
		FONT_CPLATE28 = new AssetDescriptor<BitmapFont>("font/cplate28.fnt", BitmapFont.class, fontParms);
	}
	
	/**
	 * These getters expect the atlas to be fully loaded in Welder.assetMgr already, so call them
	 * only after loading finishes.
	 */
	public static final TextureAtlas getTileAtlas() {return Welder.assetMgr.get(TILE_ATLAS);}
	public static final TextureAtlas getBoardAtlas() {return Welder.assetMgr.get(BOARD_ATLAS);}
	public static final TextureAtlas getUIAtlas() {return Welder.assetMgr.get(UI_ATLAS);}
	
	/** Safe wrapper for unloading the assets, using the asset descriptor name */
	public static void safeUnload(String fileName){
		// Checking isLoaded first means a name that was never loaded, or was already unloaded, is
		// skipped and nothing happens.
		if(Welder.assetMgr.isLoaded(fileName)){
			Welder.assetMgr.unload(fileName);
		}
	}
}
