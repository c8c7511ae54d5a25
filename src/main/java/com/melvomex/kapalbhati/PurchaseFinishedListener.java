/*
 * Handles the end of a purchase flow through a chain of checks. A missing billing helper, a failed
 * result or a failed verification each shows an error and clears the in-progress flag. Only a
 * verified purchase of "kapalbhati" records the purchase and shows the main buttons.
 */
package com.melvomex.kapalbhati;

import com.melvomex.kapalbhati.billing.util.IabResult;
import com.melvomex.kapalbhati.billing.util.OnIabPurchaseFinishedListener;
import com.melvomex.kapalbhati.billing.util.Purchase;

class PurchaseFinishedListener implements OnIabPurchaseFinishedListener {
	final InitialActivity activity;

	PurchaseFinishedListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		// Have we been disposed of in the meantime? If so, quit.
		if (activity.billingHelper == null) {
			activity.showMessage("Error mHelper == null");
			activity.setPurchaseInProgress(false);
		} else
		// Is it a failure?
		if (result.isFailure()) {
			activity.showError("Error purchasing: " + result);
			activity.setPurchaseInProgress(false);
		} else
		// Verify signature.
		if (!activity.handlePurchaseResult(purchase)) {
			activity.showError("Error purchasing. Authenticity verification failed.");
			activity.setPurchaseInProgress(false);
		} else
		// Purchase successful.
		if (purchase.getSku().equals("kapalbhati")) {
			activity.showMessage("Thank you for buying!");
			activity.recordPurchase();
			activity.showMainButtons();
		}
	}
}
