/*
 * Two-way callback: implementers supply what happens in yes() and no().
 */
package com.zalsano.welder.ui;

public interface ConfirmResult {
	public void no();

	public void yes();
}
