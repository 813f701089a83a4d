/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.math.MathUtils: the shared RNG (replaceable to seed tests). */
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
	public static Random random = new Random();
}
