/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.actions.FadeOut: drives color.a to 0. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class FadeOut extends AnimationAction {
	private float startAlpha;

	public static FadeOut $(float duration) {
		FadeOut action = new FadeOut();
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
		target.color.a = lerp(startAlpha, 0, progress(delta));
	}
}
