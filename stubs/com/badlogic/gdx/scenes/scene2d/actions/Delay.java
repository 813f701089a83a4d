/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.actions.Delay: waits (elapsed > duration), notifies, then runs an optional wrapped action. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Delay extends Action {
	private Action action;
	private float duration, taken;
	private boolean elapsed;

	public static Delay $(float duration) {
		return $(null, duration);
	}

	/** The delay's listener fires when the time is up; the wrapped action then runs on the same target with its own listener. */
	public static Delay $(Action action, float duration) {
		Delay delay = new Delay();
		delay.action = action;
		delay.duration = duration;
		return delay;
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		taken = 0;
		elapsed = false;
		if (action != null) action.setTarget(actor);
	}

	@Override
	public void act(float delta) {
		if (!elapsed) {
			taken += delta;
			if (taken <= duration) return;
			elapsed = true;
			callActionCompletedListener();
			delta = taken - duration;
		}
		if (action == null || action.isDone()) return;
		action.act(delta);
		if (action.isDone()) action.finish();
	}

	@Override
	public boolean isDone() {
		return elapsed && (action == null || action.isDone());
	}
}
