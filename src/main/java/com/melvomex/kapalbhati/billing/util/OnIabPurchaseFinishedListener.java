/*
 * Called when a purchase flow ends, with its result and the purchase.
 */
package com.melvomex.kapalbhati.billing.util;

public interface OnIabPurchaseFinishedListener {
	void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
