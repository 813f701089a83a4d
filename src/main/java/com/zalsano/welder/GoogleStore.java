/*
 * Connects gigawatt purchases to Android in-app billing through BillingHelper and BillingService.
 * initialize must run first: it registers mTransactionHandler as the completion handler and starts
 * the billing service. purchaseSku adds the "_sku" suffix before requesting a purchase, and the
 * handler strips it again before reporting success or error to Welder.gigawattMgr. fetchSkuData
 * starts a server request when a network is available, and onServerValuesReceived turns the
 * returned XML into per-SKU prices and watt amounts. The billing public key is assembled from hex
 * parts that only the constructor fills in.
 */
package com.zalsano.welder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.zalsano.welder.android.AndroidUtils;
import com.zalsano.welder.android.Storefront;

public class GoogleStore extends Storefront {
	private static final String TAG = "GoogleStore";
	private static final String DECODE_PHRASE = "madjfkbelching";
	private static final String GOOGLE_SKU_SUFFIX = "_sku";
	/**
	 * Static and shared, so every GoogleStore constructor rewrites the same 14 entries, and
	 * getPublicKey reads them.
	 */
	private static final String[] keyParts = new String[14];
	
	private static Handler mTransactionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Reads the latest purchase kept by BillingHelper; any state other than PURCHASED is
			// reported as an error.
			if (BillingHelper.latestPurchase.purchaseState.equals(Consts.PurchaseState.PURCHASED)) {
				String rawSku = BillingHelper.latestPurchase.productId;
				// Drops as many trailing characters as the suffix has, which undoes purchaseSku:
				// "abc_sku" becomes "abc".
				String sku = rawSku.substring(0, rawSku.length() - GOOGLE_SKU_SUFFIX.length());
				Welder.gigawattMgr.onPurchaseComplete(sku);
			} else {
				Log.i(TAG, "transaction failed");
				Welder.gigawattMgr.onPurchaseError();
			}
	    }
	};
	
	public GoogleStore(Activity parentActivity) {
		super(parentActivity);
		setupKeyParts();
	}
	
	private void setupKeyParts() {
		// the public key is stored hex-encoded in parts; getPublicKey joins them in the order given by DECODE_PHRASE
		keyParts[0]="415138414d49494243674b4341514541717068796f564c7878614561";
		keyParts[1]="47514f6e3457744f30317855576e50366a5a6849364a506e46386b70";
		keyParts[2]="5046457a41764d4e3272425766656c446f58744c2f66567147354967";
		keyParts[3]="71534c792b4f694c4352356c3877486857392f7233526a7748633750";
		keyParts[4]="726b483172463073525a6f6a5a37486266436d4738396e6e6d30312f";
		keyParts[5]="446c5a513750646d4757476359667150674f45795772736277333345";
		keyParts[6]="53686632704842765663735a33473741736f426a7177494441514142";
		keyParts[7]="64635534496a774a4f2f714e31365145505a443763653263756a4c6f";
		keyParts[8]="4c53656b4470595979356673743175434449662f316473434a646950";
		keyParts[9]="556d5833446d347a4f30364c6b516e3649586c7a5250525a466a5838";
		keyParts[10]="576e4c71456a7351474330746b5159477074634b4f6b2b4133664c76";
		keyParts[11]="704d63793356572f6b522b744a4841336937434367636c4e37354169";
		keyParts[12]="4d494942496a414e42676b71686b6947397730424151454641414f43";
		keyParts[13]="5979664b464d76486e434c4f30444b66566458557579722f35337366";
	}
	
	@Override
	public void initialize() {
		if (mActivity == null) {
			Log.e(TAG, "Cannot initalize storefront because no parent activity has been set!");
		} else {
			// The handler is registered before the service starts, so it is already set when
			// billing begins.
			BillingHelper.setCompletedHandler(mTransactionHandler);
			mActivity.startService(new Intent(mContext, BillingService.class));
		}
	}
	
	@Override
	public void purchaseSku(String sku) {
		if (BillingHelper.isBillingSupported()) {
			// Product ids on the store carry the suffix, while callers pass the bare game SKU.
			String realSku = sku + GOOGLE_SKU_SUFFIX;
			BillingHelper.requestPurchase(mContext, realSku);
		} else {
			Log.e(TAG, "In-app billing is not supported on this device");
			Toast.makeText(mContext, Welder.strings.get("store_unavailable"), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void pause() {
		// NOOP
	}
	
	@Override
	public void resume() {
		// NOOP
	}

	@Override
	public void destroy() {
		BillingHelper.stopService();
	}
	
	/**
	 * Turns every two hex digits into one char, for example "41" gives 65, which is 'A'. An
	 * odd-length input makes substring throw on the last pair, and a non-hex digit makes parseInt
	 * throw NumberFormatException.
	 */
	private static String stringHexToAscii(String hex){
		StringBuilder sb = new StringBuilder();

		//49204c6f7665204a617661 split into two characters 49, 20, 4c...
		for( int i=0; i<hex.length(); i+=2 ){

			//grab the hex in pairs
			String output = hex.substring(i, (i + 2));
			//convert hex to decimal
			int decimal = Integer.parseInt(output, 16);
			//convert the decimal to character
			sb.append( (char) decimal );
		}
		return sb.toString();
	}
	
	public static String getPublicKey() {
		StringBuilder sb = new StringBuilder();
		
		for (int i=0; i < DECODE_PHRASE.length(); i++) {
			// Each phrase letter picks a part by its offset from 'a' ('c' selects keyParts[2]),
			// and the key is the decoded parts joined in phrase order. The parts are null until a
			// GoogleStore has been constructed.
			int index = DECODE_PHRASE.charAt(i) - 'a';
			sb.append(stringHexToAscii(keyParts[index]));
		}
		return sb.toString();
	}
	
	@Override
	public void fetchSkuData() {
		if (!AndroidUtils.isNetworkAvailable(mContext)) {
			SocialManager.showNoNetworkAlert();
		} else {
			RequestServerValuesTask task = new RequestServerValuesTask(this);
			task.execute();
		}
	}
	
	/**
	 * Each <sku> child supplies key and price attributes and a watts value; a watts value that
	 * fails to parse is logged and stored as 0. onStoreDataComplete fires once after the loop,
	 * even when there are no sku children, but not when xmlData is null.
	 */
	public void onServerValuesReceived(XmlReader.Element xmlData) {		
		if (xmlData != null) {
			Array<XmlReader.Element> skus = xmlData.getChildrenByName("sku");
			for (XmlReader.Element sku : skus) {
				int watts = 0;
				String skuID = sku.getAttribute("key");
				String naturalPrice = sku.getAttribute("price");
				try {
					watts = sku.getInt("watts");
				} catch (NumberFormatException ex) {
					Log.w(TAG, "Could not parse watt amount for SKU " + skuID);
				}
				Welder.gigawattMgr.setSkuPrice(skuID, naturalPrice);
				Welder.gigawattMgr.setSkuWatts(skuID, watts);
			}
			Welder.gigawattMgr.onStoreDataComplete();
		} else {
			Log.e(TAG, "Failed to fetch values from server.");
		}
	}
}
