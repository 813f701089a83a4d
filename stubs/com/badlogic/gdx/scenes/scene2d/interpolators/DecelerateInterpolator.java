/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.interpolators.DecelerateInterpolator: 1-(1-t)^2. */
package com.badlogic.gdx.scenes.scene2d.interpolators;

import com.badlogic.gdx.scenes.scene2d.Interpolator;

public class DecelerateInterpolator implements Interpolator {
	private static final DecelerateInterpolator INSTANCE = new DecelerateInterpolator();

	public static DecelerateInterpolator $() {
		// One shared instance; libGDX obtains pooled ones instead.
		return INSTANCE;
	}

	@Override
	public float getInterpolation(float input) {
		return 1 - (1 - input) * (1 - input);
	}
}
