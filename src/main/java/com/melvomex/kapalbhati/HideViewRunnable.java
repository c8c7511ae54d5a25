/*
 * This is the UI-thread half of DelayedHideRunnable. It hides the main activity's progress bar,
 * reaching the activity through the delaying runnable.
 */
package com.melvomex.kapalbhati;

import android.view.View;

class HideViewRunnable implements Runnable {
	final DelayedHideRunnable delayRunnable;

	HideViewRunnable(DelayedHideRunnable delayRunnable) {
		this.delayRunnable = delayRunnable;
	}

	@Override
	public void run() {
		delayRunnable.activity.progressBar.setVisibility(View.INVISIBLE);
	}
}
