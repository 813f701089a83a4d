package com.zalsano.welder;

import android.os.AsyncTask;
import android.util.Log;

import com.badlogic.gdx.utils.XmlReader;
import com.zalsano.welder.android.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the SKU prices and watts (<skus><sku key= price= watts=/>...</skus>) from the price server named by
 * the sku_server_url setting, and hands the parsed root, or null on failure, to the store on the main thread.
 */
public class RequestServerValuesTask extends AsyncTask<Void, Void, XmlReader.Element> {
	private static final String TAG = "RequestServerValuesTask";
	private static final int TIMEOUT_MS = 10000;
	private final GoogleStore store;
	private final String url;

	public RequestServerValuesTask(GoogleStore store) {
		this.store = store;
		this.url = store.getContext().getString(R.string.sku_server_url);
	}

	@Override
	protected XmlReader.Element doInBackground(Void... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			try (InputStream in = conn.getInputStream()) {
				return new XmlReader().parse(in);
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.e(TAG, "Could not fetch " + url + ": " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(XmlReader.Element result) {
		store.onServerValuesReceived(result);
	}
}
