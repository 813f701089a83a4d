/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.Graphics: display size, frame time and the (no-op) GL. */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GLCommon;

public interface Graphics {
	GLCommon getGLCommon();

	int getWidth();

	int getHeight();

	float getDeltaTime();
}
