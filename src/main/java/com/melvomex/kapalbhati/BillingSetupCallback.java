package com.melvomex.kapalbhati;

import com.melvomex.kapalbhati.billing.util.IabResult;
import com.melvomex.kapalbhati.billing.util.OnIabSetupFinishedListener;

/**
 * Queries the inventory once billing is set up; a failed setup is shown as an error.
 */
class BillingSetupCallback implements OnIabSetupFinishedListener {
	final InitialActivity activity;

	BillingSetupCallback(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (result.isFailure()) {
			activity.showError("Problem setting up in-app billing: " + result);
		} else {
			activity.billingHelper.queryInventoryAsync(activity.setupListener);
		}
	}
}
