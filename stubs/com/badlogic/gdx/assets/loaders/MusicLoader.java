/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.assets.loaders.MusicLoader: via Gdx.audio. */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;

@SuppressWarnings("rawtypes")
public class MusicLoader extends SynchronousAssetLoader<Music, AssetLoaderParameters<Music>> {
	public MusicLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	public Array<AssetDescriptor> getDependencies(String fileName, AssetLoaderParameters<Music> parameter) {
		return null;
	}

	public Music load(AssetManager manager, String fileName, AssetLoaderParameters<Music> parameter) {
		return Gdx.audio.newMusic(resolve(fileName));
	}
}
