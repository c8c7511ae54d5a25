/*
 * Repaints the drawing view every breathingSpeed milliseconds, reposting itself while currentTimer
 * is nonzero, so a speed change applies from the next post.
 */
package com.melvomex.kapalbhati;

class RedrawRunnable implements Runnable {
	final MainActivity activity;

	RedrawRunnable(MainActivity activity) {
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
