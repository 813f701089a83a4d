/*
 * Sends a market purchase request tagged with a fresh random nonce and turns the market's signed
 * answer into a Purchase. requestPurchase records the nonce and registers a listener that calls
 * purchaseStateChanged. That method parses the JSON, consumes the nonce, checks the signature with
 * verify, then stores the result and messages the completed handler. The nonce set, service and
 * handler are static and shared by all callers.
 */
package com.zalsano.welder;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.MarketBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Set;

/**
 * In-app billing through the market's billing service (while BillingService runs). A purchase counts only if
 * the market's answer carries a nonce we sent and is signed for GoogleStore.getPublicKey(); anything else is
 * stored as CANCELED. Each answer is put in latestPurchase and the completed handler is messaged.
 */
public class BillingHelper {
	private static final String TAG = "BillingHelper";
	private static final SecureRandom RANDOM = new SecureRandom();
	/**
	 * Nonces awaiting an answer. Each is removed by the first answer that parses as far as its
	 * nonce, signed or not, so a nonce can match only once.
	 */
	private static final Set<Long> pendingNonces = new HashSet<Long>();
	private static BillingService service;
	private static Handler completedHandler;

	public static Purchase latestPurchase;

	public static class Purchase {
		public Consts.PurchaseState purchaseState;
		public String productId;
	}

	static void setService(BillingService billingService) {
		service = billingService;
	}

	public static void setCompletedHandler(Handler handler) {
		completedHandler = handler;
	}

	public static boolean isBillingSupported() {
		return service != null && MarketBillingService.isBillingSupported();
	}

	public static void requestPurchase(Context context, String productId) {
		long nonce = RANDOM.nextLong();
		pendingNonces.add(nonce);
		MarketBillingService.requestPurchase(context.getPackageName(), productId, nonce,
				new MarketBillingService.PurchaseListener() {
					public void onPurchaseStateChanged(String signedData, String signature) {
						purchaseStateChanged(signedData, signature);
					}
				});
	}

	private static void purchaseStateChanged(String signedData, String signature) {
		Purchase purchase = new Purchase();
		purchase.purchaseState = Consts.PurchaseState.CANCELED;
		try {
			JSONObject data = new JSONObject(signedData);
			// Only the first order is read. An empty orders array or a missing key throws
			// JSONException, which leaves the state CANCELED.
			JSONObject order = data.getJSONArray("orders").getJSONObject(0);
			// Set before any check, so a CANCELED result can still name the product.
			purchase.productId = order.getString("productId");
			boolean known = pendingNonces.remove(data.getLong("nonce"));
			if (known && verify(signedData, signature)) {
				// PurchaseState.valueOf(int) maps 0 to PURCHASED and any out-of-range number to
				// CANCELED.
				purchase.purchaseState = Consts.PurchaseState.valueOf(order.getInt("purchaseState"));
			} else {
				Log.w(TAG, "Purchase data not verified");
			}
		} catch (JSONException e) {
			Log.e(TAG, "Bad purchase data", e);
		}
		// Replaced on every answer, failed ones too, so the handler's message 0 always finds this
		// answer's result.
		latestPurchase = purchase;
		if (completedHandler != null) {
			completedHandler.sendEmptyMessage(0);
		}
	}

	/** True if signature is a valid SHA1withRSA signature of signedData for the store's public key. */
	private static boolean verify(String signedData, String signature) {
		if (signature == null || signature.length() == 0) {
			return false;
		}
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(GoogleStore.getPublicKey(), Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.w(TAG, "Signature check failed: " + e);
			return false;
		}
	}

	public static void stopService() {
		// BillingService clears this reference in onDestroy, so after that the call does nothing.
		if (service != null) {
			service.stopSelf();
		}
	}
}
