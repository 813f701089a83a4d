package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.zalsano.welder.screen.LoadingCallback;

/**
 * AssetManager that also loads Dawg dictionaries and tells one listener when the queue runs dry.
 */
public class WelderAssetManager extends AssetManager {
	private static final String DEBUG_TAG = "WelderAssetManager";

	/**
	 * One slot: a later setCompletedCallback replaces an earlier one that has not fired yet.
	 */
	private LoadingCallback completedCallback;
	private long profileStart;

	public WelderAssetManager() {
		setLoader(Dawg.class, new DawgLoader(new InternalFileHandleResolver()));
	}

	/**
	 * Fires from the next update that finds the queue empty, even if loading had already finished.
	 */
	public void setCompletedCallback(LoadingCallback callback) {
		completedCallback = callback;
	}

	/**
	 * Times the batch queued after this call; the time is logged when the queue runs dry.
	 */
	public void profileLoading() {
		profileStart = System.nanoTime();
	}

	/**
	 * The slot is cleared before onLoaded runs, so the callback may queue more assets or set a new
	 * callback without firing again itself. Whatever it queues makes this update report false.
	 */
	@Override
	public boolean update() {
		boolean done = super.update();
		if (done) {
			if (profileStart != 0) {
				Gdx.app.log(DEBUG_TAG, "loading took " + (System.nanoTime() - profileStart) / 1000000 + "ms");
				profileStart = 0;
			}
			if (completedCallback != null) {
				LoadingCallback callback = completedCallback;
				completedCallback = null;
				callback.onLoaded();
			}
		}
		return done && getQueuedAssets() == 0;
	}

	public static void loadAssetList(AssetDescriptor<?>[] assets) {
		for (AssetDescriptor<?> asset : assets) {
			Welder.assetMgr.load(asset);
		}
	}

	/**
	 * Names that are not loaded are skipped, as Assets.safeUnload does.
	 */
	public static void unloadAssetList(AssetDescriptor<?>[] assets) {
		for (AssetDescriptor<?> asset : assets) {
			Assets.safeUnload(asset.fileName);
		}
	}
}
