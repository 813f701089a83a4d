/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.Action: base of actions run by Actor.act, with a one-shot completion listener. */
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	protected Actor target;
	protected OnActionCompleted listener;
	private boolean notified;

	public Action setCompletionListener(OnActionCompleted listener) {
		this.listener = listener;
		return this;
	}

	public Actor getTarget() {
		return target;
	}

	/** Called by Actor.action; (re)starts the action on the actor. */
	public void setTarget(Actor actor) {
		target = actor;
		notified = false;
	}

	public abstract void act(float delta);

	public abstract boolean isDone();

	/** Called by the actor once the action is done and removed. */
	public void finish() {
		callActionCompletedListener();
	}

	public void callActionCompletedListener() {
		if (listener == null || notified) return;
		notified = true;
		listener.completed(this);
	}
}
