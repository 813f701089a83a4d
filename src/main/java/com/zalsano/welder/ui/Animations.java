/*
 * Holds four public string constants, each equal to its field name in lowercase.
 */
package com.zalsano.welder.ui;

public class Animations {
	// Regular Animations
	public final static String BASIC = "basic";
	public final static String CROSS = "cross";
	public final static String FOUR = "four";
	public final static String BLANK = "blank";

}
