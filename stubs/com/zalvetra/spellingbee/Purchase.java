/*
 * Stand-in for the in-app billing helper's purchase record. The billing stand-in neither signs
 * purchases nor carries a developer payload, so both are empty.
 */
package com.zalvetra.spellingbee;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return "";
	}

	public String getSignature() {
		return "";
	}
}
