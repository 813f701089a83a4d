/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.assets.loaders.SoundLoader: via Gdx.audio. */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;

@SuppressWarnings("rawtypes")
public class SoundLoader extends SynchronousAssetLoader<Sound, AssetLoaderParameters<Sound>> {
	public SoundLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	public Array<AssetDescriptor> getDependencies(String fileName, AssetLoaderParameters<Sound> parameter) {
		return null;
	}

	public Sound load(AssetManager manager, String fileName, AssetLoaderParameters<Sound> parameter) {
		return Gdx.audio.newSound(resolve(fileName));
	}
}
