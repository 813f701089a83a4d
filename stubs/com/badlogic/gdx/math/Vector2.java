/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.math.Vector2: the 2D vector operations the game uses. */
package com.badlogic.gdx.math;

public class Vector2 {
	/** Shared scratch vector. */
	public static final Vector2 tmp = new Vector2();
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(Vector2 v) {
		return set(v.x, v.y);
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 sub(Vector2 v) {
		return sub(v.x, v.y);
	}

	public Vector2 sub(float x, float y) {
		return set(this.x - x, this.y - y);
	}

	public float len() {
		return (float)Math.sqrt(x * x + y * y);
	}

	/** Normalises to length 1; a zero vector stays zero. */
	public Vector2 nor() {
		float len = len();
		return len == 0 ? this : set(x / len, y / len);
	}

	/** Multiplies by the matrix (x' = x*m00 + y*m01 + m02, y' = x*m10 + y*m11 + m12). */
	public Vector2 mul(Matrix3 mat) {
		float[] m = mat.val;
		return set(x * m[0] + y * m[3] + m[6], x * m[1] + y * m[4] + m[7]);
	}

	public float dot(Vector2 v) {
		return x * v.x + y * v.y;
	}

	/** 2D cross product; 0 for parallel vectors. */
	public float crs(Vector2 v) {
		return x * v.y - y * v.x;
	}
}
