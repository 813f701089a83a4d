/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.assets.AssetDescriptor: file name, type and loader parameters. */
package com.badlogic.gdx.assets;

@SuppressWarnings("rawtypes")
public class AssetDescriptor<T> {
	public final String fileName;
	public final Class<T> type;
	public final AssetLoaderParameters params;

	public AssetDescriptor(String fileName, Class<T> assetType) {
		this(fileName, assetType, null);
	}

	public AssetDescriptor(String fileName, Class<T> assetType, AssetLoaderParameters<T> params) {
		this.fileName = fileName;
		this.type = assetType;
		this.params = params;
	}
}
