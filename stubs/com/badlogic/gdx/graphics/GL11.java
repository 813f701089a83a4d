/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.graphics.GL11 (constants inherited from GL10). */
package com.badlogic.gdx.graphics;

public interface GL11 extends GL10 {
}
