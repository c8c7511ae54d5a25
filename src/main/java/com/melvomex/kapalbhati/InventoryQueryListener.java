package com.melvomex.kapalbhati;

import com.melvomex.kapalbhati.billing.util.IabResult;
import com.melvomex.kapalbhati.billing.util.Inventory;
import com.melvomex.kapalbhati.billing.util.OnQueryInventoryFinishedListener;

/**
 * Unlocks the app if the "kapalbhati" purchase is owned, and otherwise offers the purchase dialog.
 */
class InventoryQueryListener implements OnQueryInventoryFinishedListener {
	final InitialActivity activity;

	InventoryQueryListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inv) {
		// Have we been disposed of in the meantime? If so,
		// quit.
		if (activity.billingHelper != null) {
			// Is it a failure?
			if (result.isFailure()) {
				// A failed query only logs and shows the error, and the app is not started.
				activity.showError("Failed to query inventory: " + result);
			} else {
				// Do we have the purchase?
				if (inv.getPurchase("kapalbhati") != null) {
					// The full version is unlocked before showMainButtons runs, so that it sees it
					// as unlocked.
					activity.recordPurchase();
					activity.showMainButtons();
				}else{
					activity.checkTrial();
				}
			}
		}
	}
}
