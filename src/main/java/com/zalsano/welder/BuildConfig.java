package com.zalsano.welder;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
