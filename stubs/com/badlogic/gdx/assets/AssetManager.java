/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.assets.AssetManager: a queue loaded one asset per update() on the
 * calling thread, reference-counted assets with their dependencies, and the built-in loaders over internal files. */
package com.badlogic.gdx.assets;

import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class AssetManager implements Disposable {
	private static class Loaded {
		final Class type;
		final Object asset;
		final List<String> dependencies = new ArrayList<String>();
		int refCount = 1;

		Loaded(Class type, Object asset) {
			this.type = type;
			this.asset = asset;
		}
	}

	private final HashMap<Class, AssetLoader> loaders = new HashMap<Class, AssetLoader>();
	private final LinkedHashMap<String, Loaded> assets = new LinkedHashMap<String, Loaded>();
	private final LinkedList<AssetDescriptor> queue = new LinkedList<AssetDescriptor>();

	// Only these six loaders are registered; the libGDX constructor also registers others, such as
	// the Pixmap loader.
	public AssetManager() {
		InternalFileHandleResolver resolver = new InternalFileHandleResolver();
		setLoader(Texture.class, new TextureLoader(resolver));
		setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
		setLoader(BitmapFont.class, new BitmapFontLoader(resolver));
		setLoader(Skin.class, new SkinLoader(resolver));
		setLoader(Sound.class, new SoundLoader(resolver));
		setLoader(Music.class, new MusicLoader(resolver));
	}

	public <T, P extends AssetLoaderParameters<T>> void setLoader(Class<T> type, AssetLoader<T, P> loader) {
		loaders.put(type, loader);
	}

	public <T> void load(String fileName, Class<T> type) {
		load(fileName, type, null);
	}

	public <T> void load(AssetDescriptor<T> desc) {
		load(desc.fileName, desc.type, desc.params);
	}

	/** Queues the asset; loading one that is already loaded just adds a reference when its turn comes. */
	public <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
		if (!loaders.containsKey(type)) throw new GdxRuntimeException("No loader for type: " + type.getSimpleName());
		queue.add(new AssetDescriptor<T>(fileName, type, parameter));
	}

	/** Loads the next queued asset; true once the queue is empty. */
	public boolean update() {
		if (!queue.isEmpty()) loadNow(queue.removeFirst());
		return queue.isEmpty();
	}

	public void finishLoading() {
		while (!update()) ;
	}

	private void loadNow(AssetDescriptor desc) {
		Loaded asset = assets.get(desc.fileName);
		if (asset != null) {
			if (asset.type != desc.type) throw new GdxRuntimeException("Asset '" + desc.fileName + "' already loaded as "
				+ asset.type.getSimpleName() + ", cannot load as " + desc.type.getSimpleName());
			addReference(desc.fileName);
			return;
		}
		AssetLoader loader = loaders.get(desc.type);
		try {
			Array<AssetDescriptor> deps = loader.getDependencies(desc.fileName, desc.params);
			if (deps != null) for (AssetDescriptor dep : deps)
				loadNow(dep);
			Object object;
			if (loader instanceof AsynchronousAssetLoader) {
				((AsynchronousAssetLoader)loader).loadAsync(this, desc.fileName, desc.params);
				object = ((AsynchronousAssetLoader)loader).loadSync(this, desc.fileName, desc.params);
			} else
				object = ((SynchronousAssetLoader)loader).load(this, desc.fileName, desc.params);
			if (object == null) throw new GdxRuntimeException("Loader returned null");
			asset = new Loaded(desc.type, object);
			if (deps != null) for (AssetDescriptor dep : deps)
				asset.dependencies.add(dep.fileName);
			assets.put(desc.fileName, asset);
		} catch (RuntimeException e) {
			throw new GdxRuntimeException("Couldn't load asset: " + desc.fileName, e);
		}
	}

	private void addReference(String fileName) {
		Loaded asset = loadedAsset(fileName);
		asset.refCount++;
		for (String dep : asset.dependencies)
			addReference(dep);
	}

	private Loaded loadedAsset(String fileName) {
		Loaded asset = assets.get(fileName);
		if (asset == null) throw new GdxRuntimeException("Asset not loaded: " + fileName);
		return asset;
	}

	public <T> T get(AssetDescriptor<T> desc) {
		return get(desc.fileName, desc.type);
	}

	public <T> T get(String fileName, Class<T> type) {
		Loaded asset = assets.get(fileName);
		if (asset == null || asset.type != type) throw new GdxRuntimeException("Asset not loaded: " + fileName);
		return (T)asset.asset;
	}

	public boolean isLoaded(String fileName) {
		return assets.containsKey(fileName);
	}

	/** Drops a queued load of the name if there is one, else one reference (disposing at zero) and one of each dependency. */
	public void unload(String fileName) {
		for (AssetDescriptor desc : queue)
			if (desc.fileName.equals(fileName)) {
				queue.remove(desc);
				return;
			}
		Loaded asset = loadedAsset(fileName);
		if (--asset.refCount <= 0) {
			if (asset.asset instanceof Disposable) ((Disposable)asset.asset).dispose();
			assets.remove(fileName);
		}
		for (String dep : asset.dependencies)
			unload(dep);
	}

	public void setReferenceCount(String fileName, int refCount) {
		loadedAsset(fileName).refCount = refCount;
	}

	public int getQueuedAssets() {
		return queue.size();
	}

	/** Empties the queue and disposes every loaded asset. */
	public void clear() {
		queue.clear();
		for (Loaded asset : assets.values())
			if (asset.asset instanceof Disposable) ((Disposable)asset.asset).dispose();
		assets.clear();
	}

	public void dispose() {
		clear();
	}
}
