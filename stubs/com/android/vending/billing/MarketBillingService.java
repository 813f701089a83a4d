/** Stand-in for Google Play's in-app billing (v2) service: answers a purchase on the main looper with signed data
 * (nonce, one order) and a signature; canceled and unsigned unless a test's answerNext call says otherwise. */
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MarketBillingService {
	public static final int PURCHASED = 0, CANCELED = 1;
	private static int nextState = CANCELED;
	private static String nextSignature = "";

	public interface PurchaseListener {
		void onPurchaseStateChanged(String signedData, String signature);
	}

	/** For tests: the purchase state and signature sent with the next answer. */
	public static void answerNext(int purchaseState, String signature) {
		nextState = purchaseState;
		nextSignature = signature;
	}

	public static boolean isBillingSupported() {
		return true;
	}

	public static void requestPurchase(String packageName, String productId, long nonce, PurchaseListener listener) {
		String signedData;
		try {
			JSONObject order = new JSONObject().put("packageName", packageName).put("productId", productId)
					.put("purchaseState", nextState).put("purchaseTime", System.currentTimeMillis());
			signedData = new JSONObject().put("nonce", nonce).put("orders", new JSONArray().put(order)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		String signature = nextSignature;
		nextState = CANCELED;
		nextSignature = "";
		new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseStateChanged(signedData, signature));
	}
}
