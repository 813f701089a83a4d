/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.actions.FadeOut: a FadeTo to alpha 0. */
package com.badlogic.gdx.scenes.scene2d.actions;

public class FadeOut extends FadeTo {
	public static FadeOut $(float duration) {
		FadeOut action = new FadeOut();
		action.duration = duration;
		return action;
	}
}
