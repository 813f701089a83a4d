/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.actions.ScaleTo: scales the actor to scaleX,scaleY, ending exactly there. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ScaleTo extends AnimationAction {
	private float scaleX, scaleY, startX, startY;

	public static ScaleTo $(float scaleX, float scaleY, float duration) {
		// New each call, where libGDX takes it from a pool.
		ScaleTo action = new ScaleTo();
		action.scaleX = scaleX;
		action.scaleY = scaleY;
		action.duration = duration;
		return action;
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		startX = actor.scaleX;
		startY = actor.scaleY;
	}

	@Override
	public void act(float delta) {
		float t = progress(delta);
		target.scaleX = lerp(startX, scaleX, t);
		target.scaleY = lerp(startY, scaleY, t);
	}
}
