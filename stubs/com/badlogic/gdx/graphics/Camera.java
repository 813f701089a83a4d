/**
 * Stand-in for libGDX 0.9.6 com.badlogic.gdx.graphics.Camera: position and viewport only; unproject maps
 * screen pixels (y down) to world coordinates as an unrotated orthographic camera does (near 0, far 100).
 */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
	public final Vector3 position = new Vector3();
	public float viewportWidth, viewportHeight;

	float zoom() {
		return 1;
	}

	public void unproject(Vector3 vec) {
		unproject(vec, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	public void unproject(Vector3 vec, float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
		float x = 2 * (vec.x - viewportX) / viewportWidth - 1;
		float y = 2 * (Gdx.graphics.getHeight() - vec.y - 1 - viewportY) / viewportHeight - 1;
		float zoom = zoom();
		vec.set(position.x + x * this.viewportWidth * zoom / 2, position.y + y * this.viewportHeight * zoom / 2,
			position.z - vec.z * 100);
	}
}
