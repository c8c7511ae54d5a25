package com.melvomex.kapalbhati;

/**
 * Redraws the breathing beat every breathingSpeed milliseconds until the timer reaches 0.
 */
class BreathCountRunnable implements Runnable {
	final KapalActivity activity;

	BreathCountRunnable(KapalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.currentTimer != 0) {
			activity.breathingCueHandler.postDelayed(this, activity.breathingSpeed);
		}
		activity.drawingView.invalidate();
	}
}
