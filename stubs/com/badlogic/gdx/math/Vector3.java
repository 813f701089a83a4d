/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.math.Vector3: a plain 3D point. */
package com.badlogic.gdx.math;

public class Vector3 {
	public float x, y, z;

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
}
