/*
 * Runs after an inventory query and, when the query succeeds, starts consuming the owned purchase
 * through the activity's billing helper.
 */
package com.melvomex.kapalbhati;

import com.melvomex.kapalbhati.billing.util.IabResult;
import com.melvomex.kapalbhati.billing.util.Inventory;
import com.melvomex.kapalbhati.billing.util.OnQueryInventoryFinishedListener;

class ConsumeOwnedListener implements
		OnQueryInventoryFinishedListener {
	final InitialActivity activity;

	ConsumeOwnedListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inv) {
		// Return early if there was an error.
		if (result.isFailure()) {
			return;
		}
		// The purchase is looked up under the same "kapalbhati" key the purchase flow checks, and
		// the outcome is reported to the activity's consumeListener.
		activity.billingHelper.consumeAsync(inv.getPurchase("kapalbhati"),
				activity.consumeListener);
	}
}
