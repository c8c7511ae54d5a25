package com.melvomex.kapalbhati;

/**
 * Callback for consuming a purchase, identified by its sku and request code.
 */
public interface ConsumeCallback {
	void consumePurchase(String sku, int RC_REQUEST);
}
