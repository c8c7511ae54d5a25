/*
 * Called when an inventory query ends, with its result and the owned purchases.
 */
package com.melvomex.kapalbhati.billing.util;

public interface OnQueryInventoryFinishedListener {
	void onQueryInventoryFinished(IabResult result, Inventory inv);
}
