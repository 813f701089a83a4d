/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateInterpolator: t^2. */
package com.badlogic.gdx.scenes.scene2d.interpolators;

import com.badlogic.gdx.scenes.scene2d.Interpolator;

public class AccelerateInterpolator implements Interpolator {
	private static final AccelerateInterpolator INSTANCE = new AccelerateInterpolator();

	public static AccelerateInterpolator $() {
		// One shared instance; libGDX obtains pooled ones instead.
		return INSTANCE;
	}

	@Override
	public float getInterpolation(float input) {
		return input * input;
	}
}
