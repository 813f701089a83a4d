/*
 * Runs the Android starter with a GoogleStore and reports its platform name and app store page.
 */
package com.zalsano.welder;

import com.zalsano.welder.android.AndroidStarter;

public class GoogleStarter extends AndroidStarter {

	@Override
	protected void createStore() {
		// The store is initialized immediately after it is created.
		store = new GoogleStore(this);
		store.initialize();
	}

	@Override
	public String getPlatformName() {
		return "google";
	}

	@Override
	public String getAppStoreUrl() {
		return "https://play.google.com/store/apps/details?id=com.zalsano.welder";
	}

}
