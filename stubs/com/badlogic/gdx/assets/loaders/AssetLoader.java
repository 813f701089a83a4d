/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.assets.loaders.AssetLoader: base of all asset loaders. */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

@SuppressWarnings("rawtypes")
public abstract class AssetLoader<T, P extends AssetLoaderParameters<T>> {
	private final FileHandleResolver resolver;

	public AssetLoader(FileHandleResolver resolver) {
		this.resolver = resolver;
	}

	public FileHandle resolve(String fileName) {
		return resolver.resolve(fileName);
	}

	/** Assets to load before this one; null or empty for none. */
	public abstract Array<AssetDescriptor> getDependencies(String fileName, P parameter);
}
