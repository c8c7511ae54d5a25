/*
 * Called when billing setup ends; the result tells success from failure.
 */
package com.melvomex.kapalbhati.billing.util;

public interface OnIabSetupFinishedListener {
	void onIabSetupFinished(IabResult result);
}
