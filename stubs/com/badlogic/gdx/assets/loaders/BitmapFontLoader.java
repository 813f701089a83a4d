/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.assets.loaders.BitmapFontLoader: a .fnt with its page PNG (parameters unused). */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;

@SuppressWarnings("rawtypes")
public class BitmapFontLoader extends SynchronousAssetLoader<BitmapFont, BitmapFontLoader.BitmapFontParameter> {
	public BitmapFontLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	/**
	 * No dependencies are reported here, whereas libGDX's loader lists the page texture for the
	 * AssetManager to load first.
	 */
	public Array<AssetDescriptor> getDependencies(String fileName, BitmapFontParameter parameter) {
		return null;
	}

	public BitmapFont load(AssetManager manager, String fileName, BitmapFontParameter parameter) {
		return new BitmapFont(resolve(fileName));
	}

	/** minFitler is misspelt as in libGDX 0.9.6. */
	public static class BitmapFontParameter extends AssetLoaderParameters<BitmapFont> {
		public TextureFilter minFitler = TextureFilter.Nearest;
		public TextureFilter maxFilter = TextureFilter.Nearest;
	}
}
