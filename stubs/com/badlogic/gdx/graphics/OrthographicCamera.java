/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.graphics.OrthographicCamera: a Camera with zoom. */
package com.badlogic.gdx.graphics;

public class OrthographicCamera extends Camera {
	public float zoom = 1;

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	float zoom() {
		return zoom;
	}
}
