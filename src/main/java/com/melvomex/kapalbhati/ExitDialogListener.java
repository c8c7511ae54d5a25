package com.melvomex.kapalbhati;

import android.content.DialogInterface;

/**
 * OK of the expired trial dialog shown without a connection: closes the app.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
	final InitialActivity activity;

	ExitDialogListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
