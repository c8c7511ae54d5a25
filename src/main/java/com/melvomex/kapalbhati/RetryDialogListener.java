package com.melvomex.kapalbhati;

import android.content.DialogInterface;

/**
 * Clicking retries the purchase by launching the flow again.
 */
class RetryDialogListener implements DialogInterface.OnClickListener {
	final InitialActivity activity;

	RetryDialogListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.launchPurchase();
	}
}
