package com.zalsano.welder;

/**
 * A found word waits as PENDING until TileManager starts welding it.
 */
public enum WordState {
	PENDING, WELDING
}
