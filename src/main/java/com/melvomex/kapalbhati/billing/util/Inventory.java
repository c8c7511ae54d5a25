package com.melvomex.kapalbhati.billing.util;

import java.util.Map;

/**
 * The purchases the user owns, by sku.
 */
public class Inventory {
	private final Map<String, Purchase> purchases;

	public Inventory(Map<String, Purchase> purchases) {
		this.purchases = purchases;
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
