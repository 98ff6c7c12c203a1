package com.prirotec.videopokermax;

/**
 * Stand-in for Google Play's in-app billing helper's Purchase: an owned SKU and the developer
 * payload sent with its purchase.
 */
public class Purchase {

	private final String sku;
	private final String developerPayload;

	public Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
