/*
 * Callback; its onLoaded runs once the awaited step, like a purchase, finishes.
 */
package com.zalsano.welder.screen;

public abstract class LoadingCallback {
	
	public abstract void onLoaded();
}
