/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.ClickListener: told of a click on an actor, in its coordinates. */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ClickListener {
	void click(Actor actor, float x, float y);
}
