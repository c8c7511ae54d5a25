/*
 * Dialog button handler that continues the trial by showing the initial activity's main buttons,
 * whichever button index fired.
 */
package com.melvomex.kapalbhati;

import android.content.DialogInterface;

class ContinueTrialDialogListener implements DialogInterface.OnClickListener {
	final InitialActivity activity;

	ContinueTrialDialogListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showMainButtons();
	}
}
