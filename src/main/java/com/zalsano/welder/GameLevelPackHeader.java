/*
 * Serializable holder for a single level count.
 */
package com.zalsano.welder;

import java.io.Serializable;

public class GameLevelPackHeader implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int numLevels;

}
