/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.Interpolator: maps animation progress 0..1. */
package com.badlogic.gdx.scenes.scene2d;

public interface Interpolator {
	float getInterpolation(float input);
}
