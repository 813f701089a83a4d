/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.actions.AnimationAction: timed action base with an interpolator. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Interpolator;

public abstract class AnimationAction extends Action {
	protected float duration, taken;
	protected boolean done;
	protected Interpolator interpolator;

	public AnimationAction setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
		return this;
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		taken = 0;
		done = false;
	}

	@Override
	public boolean isDone() {
		return done;
	}

	/** Advances time and returns the interpolated progress (1 once done). */
	protected float progress(float delta) {
		taken += delta;
		if (taken >= duration) {
			done = true;
			return 1;
		}
		float t = taken / duration;
		return interpolator == null ? t : interpolator.getInterpolation(t);
	}

	/** Exactly {@code to} once done. */
	protected float lerp(float from, float to, float t) {
		return done ? to : from + (to - from) * t;
	}
}
