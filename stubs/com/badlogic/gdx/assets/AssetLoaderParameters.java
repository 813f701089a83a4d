/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.assets.AssetLoaderParameters: base of loader parameters. */
package com.badlogic.gdx.assets;

public class AssetLoaderParameters<T> {
}
