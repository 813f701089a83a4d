/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.actions.MoveTo: moves the actor to x,y, ending exactly there. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class MoveTo extends AnimationAction {
	private float x, y, startX, startY;

	public static MoveTo $(float x, float y, float duration) {
		// Builds a new instance each time, while libGDX takes actions from a pool.
		MoveTo action = new MoveTo();
		action.x = x;
		action.y = y;
		action.duration = duration;
		return action;
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		startX = actor.x;
		startY = actor.y;
	}

	@Override
	public void act(float delta) {
		float t = progress(delta);
		target.x = lerp(startX, x, t);
		target.y = lerp(startY, y, t);
	}
}
