/*
 * Single-method callback interface; implementers decide what ok() does.
 */
package com.zalsano.welder.ui;

public interface AlertResult {
	public void ok();
}
