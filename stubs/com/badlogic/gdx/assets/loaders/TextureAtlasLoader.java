/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.assets.loaders.TextureAtlasLoader: an atlas pack file and its pages. */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;

@SuppressWarnings("rawtypes")
public class TextureAtlasLoader extends SynchronousAssetLoader<TextureAtlas, AssetLoaderParameters<TextureAtlas>> {
	public TextureAtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	/**
	 * No dependencies are reported here, whereas libGDX's loader lists each atlas page texture.
	 */
	public Array<AssetDescriptor> getDependencies(String fileName, AssetLoaderParameters<TextureAtlas> parameter) {
		return null;
	}

	public TextureAtlas load(AssetManager manager, String fileName, AssetLoaderParameters<TextureAtlas> parameter) {
		return new TextureAtlas(resolve(fileName));
	}
}
