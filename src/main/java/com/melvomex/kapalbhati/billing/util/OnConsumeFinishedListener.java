/*
 * Called when consuming a purchase ends, with the purchase and its result.
 */
package com.melvomex.kapalbhati.billing.util;

public interface OnConsumeFinishedListener {
	void onConsumeFinished(Purchase purchase, IabResult result);
}
