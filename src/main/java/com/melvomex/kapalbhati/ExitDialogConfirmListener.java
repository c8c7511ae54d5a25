/*
 * Dialog button handler that starts the purchase flow on the initial activity, whichever button
 * index it receives.
 */
package com.melvomex.kapalbhati;

import android.content.DialogInterface;

class ExitDialogConfirmListener implements DialogInterface.OnClickListener {
	final InitialActivity activity;

	ExitDialogConfirmListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.launchPurchase();
	}
}
