/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.assets.loaders.TextureLoader: reads the PNG size. */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;

/**
 * libGDX's TextureLoader is asynchronous, but this one does all its work in one load call.
 */
@SuppressWarnings("rawtypes")
public class TextureLoader extends SynchronousAssetLoader<Texture, AssetLoaderParameters<Texture>> {
	public TextureLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	public Array<AssetDescriptor> getDependencies(String fileName, AssetLoaderParameters<Texture> parameter) {
		return null;
	}

	public Texture load(AssetManager manager, String fileName, AssetLoaderParameters<Texture> parameter) {
		return new Texture(resolve(fileName));
	}
}
