package com.zalsano.welder.android;

import android.app.Activity;
import android.content.Context;

/**
 * An in-app store: sells gigawatt SKUs and fetches their prices. Follows the activity's lifecycle.
 */
public abstract class Storefront {
	protected Activity mActivity;
	protected Context mContext;

	public Storefront(Activity activity) {
		mActivity = activity;
		mContext = activity;
	}

	public Context getContext() {
		return mContext;
	}

	public abstract void initialize();

	public abstract void purchaseSku(String sku);

	/** Fetches prices and watts; the store reports them to Welder.gigawattMgr. */
	public abstract void fetchSkuData();

	public abstract void pause();

	public abstract void resume();

	public abstract void destroy();
}
