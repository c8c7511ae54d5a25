package com.melvomex.kapalbhati;

/**
 * Runs off the UI thread, waits three seconds, then hands the progress bar hiding back to the UI
 * thread.
 */
class ProgressHideRunnable implements Runnable {
	final KapalActivity activity;

	ProgressHideRunnable(KapalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException ex) {
		}
		// The view can only be touched on the UI thread, so the hiding is posted through
		// uiHandler.
		activity.uiHandler.post(new HideProgressBarRunnable(this));
	}
}
