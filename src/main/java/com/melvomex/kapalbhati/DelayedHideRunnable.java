/*
 * Waits three seconds on the thread running it, then posts HideViewRunnable to the UI handler so
 * the progress bar is hidden on the UI thread.
 */
package com.melvomex.kapalbhati;

class DelayedHideRunnable implements Runnable {
	final MainActivity activity;

	DelayedHideRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException ex) {
		}
		activity.uiHandler.post(new HideViewRunnable(this));
	}
}
