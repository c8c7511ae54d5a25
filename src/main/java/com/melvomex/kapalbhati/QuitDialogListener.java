/*
 * Dialog button handler that starts the purchase flow on the initial activity, whatever button
 * index arrives.
 */
package com.melvomex.kapalbhati;

import android.content.DialogInterface;

class QuitDialogListener implements DialogInterface.OnClickListener {
	final InitialActivity activity;

	QuitDialogListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.launchPurchase();
	}
}
