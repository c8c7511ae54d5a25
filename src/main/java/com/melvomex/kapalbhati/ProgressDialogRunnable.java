package com.melvomex.kapalbhati;

import android.app.ProgressDialog;

/**
 * Runs off the UI thread: fills the progress dialog to its max in steps posted to the UI thread,
 * then closes it.
 */
class ProgressDialogRunnable implements Runnable {
	final KapalActivity activity;

	ProgressDialogRunnable(KapalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ProgressDialog dialog = activity.progressDialog;
		for (int progress = 0; progress < dialog.getMax(); progress += 2) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException ex) {
			}
			activity.uiHandler.post(new ProgressIncrementRunnable(this));
		}
		dialog.dismiss();
	}
}
