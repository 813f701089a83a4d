/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.math.Matrix3: column-major 3x3 matrix (identity and scaling). */
package com.badlogic.gdx.math;

public class Matrix3 {
	public float[] val = new float[9];

	public Matrix3() {
		idt();
	}

	public Matrix3 idt() {
		java.util.Arrays.fill(val, 0);
		val[0] = val[4] = val[8] = 1;
		return this;
	}

	public Matrix3 setToScaling(float scaleX, float scaleY) {
		idt();
		val[0] = scaleX;
		val[4] = scaleY;
		return this;
	}
}
