/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.utils.Scaling: how a source size is scaled into a target size. */
package com.badlogic.gdx.utils;

import com.badlogic.gdx.math.Vector2;

public enum Scaling {
	fit, stretch, none;

	private static final Vector2 temp = new Vector2();

	/** Returns the scaled size in a shared vector. */
	public Vector2 apply(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
		float targetRatio = targetHeight / targetWidth, sourceRatio = sourceHeight / sourceWidth, scale;
		switch (this) {
		case fit:
			scale = targetRatio > sourceRatio ? targetWidth / sourceWidth : targetHeight / sourceHeight;
			return temp.set(sourceWidth * scale, sourceHeight * scale);
		case stretch:
			return temp.set(targetWidth, targetHeight);
		default:
			return temp.set(sourceWidth, sourceHeight);
		}
	}
}
