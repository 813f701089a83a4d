/*
 * Lets the asset manager load a Dawg: the whole file is parsed in loadAsync, and the object is
 * kept in a field until loadSync hands it back. The two calls for one file must therefore come in
 * that order, before the next file starts.
 */
package com.zalsano.welder;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.utils.Array;

public class DawgLoader extends
	AsynchronousAssetLoader<Dawg, DawgLoader.DawgParameter> {

	Dawg dawg;

	public DawgLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName,
			DawgParameter parameter) {
		dawg = null;
		dawg = new Dawg(resolve(fileName));
	}

	@Override
	public Dawg loadSync(AssetManager manager, String fileName,
			DawgParameter parameter) {
		return dawg;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			DawgParameter parameter) {
		// A Dawg depends on no other assets.
		return null;
	}

	static public class DawgParameter extends AssetLoaderParameters<Dawg> {
		// no parameters
	}
}
