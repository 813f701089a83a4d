/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.actions.FadeTo: drives color.a to alpha. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class FadeTo extends AnimationAction {
	float alpha;
	private float startAlpha;

	public static FadeTo $(float alpha, float duration) {
		// Builds a new instance each time, while libGDX takes actions from a pool.
		FadeTo action = new FadeTo();
		action.alpha = alpha;
		action.duration = duration;
		return action;
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		startAlpha = actor.color.a;
	}

	@Override
	public void act(float delta) {
		target.color.a = lerp(startAlpha, alpha, progress(delta));
	}
}
