package com.zalsano.welder.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.facebook.android.Facebook;
import com.flurry.android.FlurryAgent;
import com.parse.Parse;
import com.zalsano.welder.SocialManager;
import com.zalsano.welder.Welder;

/**
 * Android entry point shared by the store builds: sets up the store, Swarm, Parse, Facebook and the request
 * handler, then starts the game. Subclasses pick the store and name the platform.
 */
public abstract class AndroidStarter extends AndroidApplication {
	private static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
	private static final String PARSE_APP_ID = "YOUR_PARSE_APP_ID";
	private static final String PARSE_CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";

	protected Storefront store;

	/** Sets {@link #store} and initializes it. */
	protected abstract void createStore();

	public abstract String getPlatformName();

	public abstract String getAppStoreUrl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Parse.initialize(this, PARSE_APP_ID, PARSE_CLIENT_KEY);
		createStore();
		AndroidRequestHandler handler = new AndroidRequestHandler(this, store, new SwarmManager(this));
		handler.setFacebook(new Facebook(SocialManager.FACEBOOK_APP_ID));
		initialize(new Welder(handler), false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, FLURRY_API_KEY);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		store.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		store.resume();
	}

	@Override
	protected void onDestroy() {
		store.destroy();
		super.onDestroy();
	}
}
