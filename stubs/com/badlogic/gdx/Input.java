/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.Input: the members the game uses; Keys are Android key codes. */
package com.badlogic.gdx;

public interface Input {
	class Keys {
		public static final int BACK = 4, POUND = 18, DEL = 67, RIGHT_BRACKET = 72, BACKSLASH = 73;
		public static final int C = 31, E = 33, G = 35, L = 40, M = 41, N = 42, O = 43, P = 44, R = 46, V = 50, W = 51;
	}

	void setCatchBackKey(boolean catchBack);

	/** Time of the current input event in nanoseconds; 0 if none. */
	long getCurrentEventTime();

	void setOnscreenKeyboardVisible(boolean visible);

	void setInputProcessor(InputProcessor processor);
}
