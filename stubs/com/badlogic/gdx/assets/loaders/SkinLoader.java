/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.assets.loaders.SkinLoader: the skin JSON with the PNG of the same name. */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;

@SuppressWarnings("rawtypes")
public class SkinLoader extends SynchronousAssetLoader<Skin, AssetLoaderParameters<Skin>> {
	public SkinLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	/**
	 * libGDX's SkinLoader asks the AssetManager to load the skin texture first, while this load
	 * builds the texture itself.
	 */
	public Array<AssetDescriptor> getDependencies(String fileName, AssetLoaderParameters<Skin> parameter) {
		return null;
	}

	public Skin load(AssetManager manager, String fileName, AssetLoaderParameters<Skin> parameter) {
		FileHandle file = resolve(fileName);
		return new Skin(file, new Texture(file.sibling(file.nameWithoutExtension() + ".png")));
	}
}
