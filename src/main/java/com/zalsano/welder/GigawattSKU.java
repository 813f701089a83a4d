/*
 * Lists the purchasable gigawatt recharge products, each pairing a store product id with the watts
 * it grants. Prices are filled in at runtime through setPriceString, and the watt amount can be
 * replaced. storefrontSkus fixes the display order.
 */
package com.zalsano.welder;

public enum GigawattSKU {
	RECHARGE_250("com.zalsano.welder.gigawatts_250", 250),
	RECHARGE_2000("com.zalsano.welder.gigawatts_2000", 2000),
	RECHARGE_5000("com.zalsano.welder.gigawatts_5000", 4500),
	RECHARGE_25000("com.zalsano.welder.gigawatts_25000", 8000),
	RECHARGE_50000("com.zalsano.welder.gigawatts_50000", 35000);
	
	public static final GigawattSKU[] storefrontSkus = {
		GigawattSKU.RECHARGE_250,
		GigawattSKU.RECHARGE_2000,
		GigawattSKU.RECHARGE_5000,
		GigawattSKU.RECHARGE_25000,
		GigawattSKU.RECHARGE_50000
	};

	/**
	 * Null until the store supplies a price.
	 */
	private String priceString;
	private final String skuString; 
	private int wattAmount;

	private GigawattSKU(String sku, int watts) {
		skuString = sku;
		wattAmount = watts;
	}
	
	public void setPriceString(String str) {
		priceString = str;
	}
	
	public void setWattAmount(int newAmount) { wattAmount = newAmount; }
	public String getPriceString() { return priceString; }
	public int getWattAmount() { return wattAmount; }
	public String getSkuString() { return skuString; }
}
