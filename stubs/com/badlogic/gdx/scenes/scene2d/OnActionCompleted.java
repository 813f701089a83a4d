/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.OnActionCompleted: action completion callback. */
package com.badlogic.gdx.scenes.scene2d;

public interface OnActionCompleted {
	void completed(Action action);
}
