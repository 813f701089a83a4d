/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.Gdx: the static service slots the backend fills. */
package com.badlogic.gdx;

public class Gdx {
	public static Application app;
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static Audio audio;
}
