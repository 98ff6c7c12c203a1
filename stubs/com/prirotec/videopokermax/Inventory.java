package com.prirotec.videopokermax;

import java.util.List;

/**
 * Stand-in for Google Play's in-app billing helper's Inventory: the purchases owned.
 */
public class Inventory {

	private final List<Purchase> purchases;

	public Inventory(List<Purchase> purchases) {
		this.purchases = purchases;
	}

	public List<Purchase> getAllPurchases() {
		return purchases;
	}
}
