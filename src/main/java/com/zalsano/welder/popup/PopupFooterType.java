/*
 * Footer button layouts Popup builds; NONE yields an empty footer.
 */
package com.zalsano.welder.popup;

public enum PopupFooterType {
	NONE, OK, OK_SUPPRESS, ACTIVATE, ACTIVATE_SUPPRESS, GIGAWATTS_OK, CANCEL_OK, CANCEL_GIGAWATTS, CANCEL_OK_SUPPRESS, CANCEL_ONLINE
}
