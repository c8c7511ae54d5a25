/*
 * Dialog button handler that begins the trial by showing the initial activity's main buttons,
 * whichever button fired.
 */
package com.melvomex.kapalbhati;

import android.content.DialogInterface;

class StartTrialDialogListener implements DialogInterface.OnClickListener {
	final InitialActivity activity;

	StartTrialDialogListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showMainButtons();
	}
}
