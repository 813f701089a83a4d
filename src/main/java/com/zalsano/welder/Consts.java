package com.zalsano.welder;

/**
 * In-app billing constants.
 */
public class Consts {
	/** Purchase states as the market numbers them (0, 1, 2). */
	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED;

		public static PurchaseState valueOf(int index) {
			PurchaseState[] values = values();
			return index >= 0 && index < values.length ? values[index] : CANCELED;
		}
	}
}
