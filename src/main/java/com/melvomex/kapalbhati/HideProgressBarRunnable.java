package com.melvomex.kapalbhati;

import android.view.View;

/**
 * Posted to the UI thread to hide the activity's progress bar once the three-second delay ends.
 */
class HideProgressBarRunnable implements Runnable {
	final ProgressHideRunnable progressHide;

	HideProgressBarRunnable(ProgressHideRunnable progressHide) {
		this.progressHide = progressHide;
	}

	@Override
	public void run() {
		progressHide.activity.progressBar.setVisibility(View.INVISIBLE);
	}
}
