/** Stand-in for libGDX 0.9.6 AsynchronousAssetLoader: AssetManager calls loadAsync then loadSync (same thread here). */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;

public abstract class AsynchronousAssetLoader<T, P extends AssetLoaderParameters<T>> extends AssetLoader<T, P> {
	public AsynchronousAssetLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	public abstract void loadAsync(AssetManager manager, String fileName, P parameter);

	public abstract T loadSync(AssetManager manager, String fileName, P parameter);
}
