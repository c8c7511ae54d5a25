/*
 * Dialog button handler with an empty body; clicking its button runs no app code.
 */
package com.melvomex.kapalbhati;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final InitialActivity activity;

	NoOpDialogListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing.
	}
}
