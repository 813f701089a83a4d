/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.graphics.GLCommon: the GL calls the game makes (backend: no-ops). */
package com.badlogic.gdx.graphics;

public interface GLCommon {
	void glClearColor(float red, float green, float blue, float alpha);

	void glClear(int mask);

	void glDisable(int cap);
}
