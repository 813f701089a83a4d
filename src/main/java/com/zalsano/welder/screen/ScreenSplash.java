package com.zalsano.welder.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Assets;
import com.zalsano.welder.Dawg;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.Language;
import com.zalsano.welder.Welder;

/**
 * Shows each splash image for TIME_PER_IMAGE seconds in turn while the game's assets load, then
 * hands over to the next screen.
 */
public class ScreenSplash extends WelderScreen implements OnActionCompleted {
	private static final float TIME_PER_IMAGE = 2;
	Image[] mImages;
	int logoIndex;
	Table table;

	@Override
	protected void initialize() {
		// Use a table
		table = new Table();
		stage.addActor(table);

		// Load splash screen assets
		// We don't have a skin for the splash
		Welder.assetMgr.load(Assets.SPLASH_ATLAS);
		// Blocks until the splash atlas is in, because loadImages reads regions from it straight
		// away.
		Welder.assetMgr.finishLoading();

		// Create images
		loadImages();

		// Display first logo
		showLogo(logoIndex);

		// The following batches up the remaining assets directly.
		preloadAssets();
	}

	private void loadImages() {
		TextureAtlas texAtlas = Welder.assetMgr
				.get(Assets.SPLASH_ATLAS);

		mImages = new Image[2];
		mImages[0] = new Image(texAtlas.findRegion("Default@2x"));
		mImages[1] = new Image(texAtlas.findRegion("hlg"));
	}

	private void showLogo(int index) {
		Image img = mImages[index];
		// Centres the image in the 600x1000 stage: a 200-wide image gets a left pad of (600 - 200)
		// / 2 = 200.
		int halfDiffWidth = Math.round((600f - img.width) / 2);
		int halfDiffHeight = Math.round((1000f - img.height) / 2);
		table.clear();
		table.row().padLeft(halfDiffWidth).padBottom(halfDiffHeight);
		table.add(img);
		table.pack();
	}

	@Override
	public void completed(Action action) {
		if (action instanceof Delay) {
			++logoIndex;
			// With two images, the second Delay completion brings logoIndex to 2 and ends the
			// sequence.
			boolean finishedFinalImage = (logoIndex >= mImages.length);
			if (finishedFinalImage) {
				gotoLaunchPage();
			} else {
				showLogo(logoIndex);
				table.action(Delay.$(TIME_PER_IMAGE).setCompletionListener(this));
			}
		}
	}

	/**
	 * The screen change is left to the asset manager's completion callback, which replaces the one
	 * set in preloadAssets.
	 */
	private void gotoLaunchPage() {
		Welder.assetMgr.setCompletedCallback(new LoadingCallback() {
			public void onLoaded() {
				Welder.screenMgr.gotoNextScreen();
			}
		});
	}

	private void preloadAssets() {
		// one big batch to load up all relevant assets for the game
		Welder.assetMgr.profileLoading();
		Welder.assetMgr.load(Language.getDictionaryFilename(), Dawg.class);
		Welder.assetMgr.load(Language.getProperNounFilename(), Dawg.class);
		Welder.assetMgr.load(Assets.UI_SKIN);
		Welder.assetMgr.load(Assets.UI_ATLAS);
		Welder.assetMgr.load(Assets.POWERPLANT_ATLAS);
		Welder.soundMgr.loadSoundList(GameSound.values());

		// allocate systems and establish the first real game screen when the
		// loading is done.
		final ScreenSplash splash = this;
		// The first Delay starts only from this callback, so the first logo stays up for the whole
		// load plus TIME_PER_IMAGE.
		Welder.assetMgr.setCompletedCallback(new LoadingCallback() {
			public void onLoaded() {
				// Delay for a while before moving on. Anything that needs to
				// happen after this should be in the completed() method.
				Welder.initSystems();
				Welder.screenMgr.setNextScreen(new ScreenMainMenu(
						"launch"));
				table.action(Delay.$(TIME_PER_IMAGE).setCompletionListener(
						splash));
			}
		});
	}

	@Override
	public void loadAssets() {
	}

	@Override
	public void unloadAssets() {
		// Only the splash atlas is unloaded here; the assets queued in preloadAssets are not
		// touched.
		Welder.assetMgr.unload(Assets.SPLASH_ATLAS.fileName);
	}
}
