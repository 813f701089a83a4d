/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.graphics.GL11: the GL constants the game uses. */
package com.badlogic.gdx.graphics;

public interface GL11 {
	int GL_COLOR_BUFFER_BIT = 0x4000;
	int GL_DEPTH_TEST = 0x0B71;
}
