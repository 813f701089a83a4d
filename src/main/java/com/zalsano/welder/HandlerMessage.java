/*
 * Message kinds for a handler; OPEN_URI is the only one.
 */
package com.zalsano.welder;

public enum HandlerMessage {
	OPEN_URI
}
