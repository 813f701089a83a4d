/*
 * A data holder: an array of KeyboardObject entries, each with a name, a letter and four ints.
 */
package com.zalsano.welder;

public class KeyboardHitmap {
	
	public static class KeyboardObject {
		String name;
		char letter;
		int x;
		int y;
		int w;
		int h;
	}
	
	KeyboardObject[] objects;
	
}
