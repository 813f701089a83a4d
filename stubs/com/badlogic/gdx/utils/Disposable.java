/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.utils.Disposable: what AssetManager.unload disposes. */
package com.badlogic.gdx.utils;

public interface Disposable {
	void dispose();
}
