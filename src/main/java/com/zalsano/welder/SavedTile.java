/*
 * Serializable record of one tile: its letter, charged flag and type ordinal.
 */
package com.zalsano.welder;

import java.io.Serializable;

class SavedTile implements Serializable {
	private static final long serialVersionUID = 1L;
	char rawLetter;
	byte isCharged;
	int typeOrdinal;
}
