/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.Input: the members the game uses; Keys are Android key codes. */
package com.badlogic.gdx;

public interface Input {
	class Keys {
		public static final int HOME = 3, BACK = 4, POUND = 18, LEFT = 21, RIGHT = 22, TAB = 61, SPACE = 62,
			ENTER = 66, DEL = 67, BACKSPACE = 67, RIGHT_BRACKET = 72, BACKSLASH = 73, MENU = 82, FORWARD_DEL = 112,
			ESCAPE = 131, END = 132, F1 = 244, F6 = 249;
		public static final int A = 29, B = 30, C = 31, D = 32, E = 33, F = 34, G = 35, H = 36, I = 37, J = 38,
			K = 39, L = 40, M = 41, N = 42, O = 43, P = 44, Q = 45, R = 46, S = 47, T = 48, U = 49, V = 50,
			W = 51, X = 52, Y = 53, Z = 54;
	}

	void setCatchBackKey(boolean catchBack);

	/** Time of the current input event in nanoseconds; 0 if none. */
	long getCurrentEventTime();

	void setOnscreenKeyboardVisible(boolean visible);

	void setInputProcessor(InputProcessor processor);

	InputProcessor getInputProcessor();
}
