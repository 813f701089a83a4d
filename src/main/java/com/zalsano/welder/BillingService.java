package com.zalsano.welder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the connection to the market's billing service while it runs; BillingHelper uses it.
 */
public class BillingService extends Service {
	@Override
	public void onCreate() {
		super.onCreate();
		BillingHelper.setService(this);
	}

	@Override
	public void onDestroy() {
		BillingHelper.setService(null);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
