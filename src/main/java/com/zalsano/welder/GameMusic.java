/*
 * Maps each music track to an AssetDescriptor<Music> that SoundManager builds from its file name.
 * The descriptor is built once per constant when the enum initializes, ready for loading through
 * libGDX's asset manager.
 */
package com.zalsano.welder;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Music;

public enum GameMusic {
	AMB_DEFAULT_1("ambient1.ogg"),
	AMB_DEFAULT_2("ambient2.ogg"),
	AMB_TILE_LOOP_HOT("hotTiles.ogg"), 
	AMB_TILE_LOOP_BROKEN("brokenTiles.ogg"),
	AMB_TILE_TOXIC_1("TOXIC_AMB_1.ogg"),
	AMB_TILE_TOXIC_2("TOXIC_AMB_2.ogg"),
	AMB_TILE_LOOP_GIGAWATT("GW-AMB-2.ogg"),
	AMB_LOW_SWAPS("lowSwaps.ogg"),
	AMB_HOME_SCREEN("homescreen.ogg"),
	;

	AssetDescriptor<Music> assetDesc;
	
	private GameMusic(String filename){
		this.assetDesc = SoundManager.createMusicDescriptor(filename);
	}
}
