/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.interpolators.LinearInterpolator: t. */
package com.badlogic.gdx.scenes.scene2d.interpolators;

import com.badlogic.gdx.scenes.scene2d.Interpolator;

public class LinearInterpolator implements Interpolator {
	private static final LinearInterpolator INSTANCE = new LinearInterpolator();

	public static LinearInterpolator $() {
		// One shared instance; libGDX obtains pooled ones instead.
		return INSTANCE;
	}

	@Override
	public float getInterpolation(float input) {
		return input;
	}
}
