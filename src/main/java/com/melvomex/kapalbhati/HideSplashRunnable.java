package com.melvomex.kapalbhati;

import android.view.View;

/**
 * Posted to the UI thread to hide the activity's progress bar once the splash delay ends.
 */
class HideSplashRunnable implements Runnable {
	final SplashDelayRunnable splashDelay;

	HideSplashRunnable(SplashDelayRunnable splashDelay) {
		this.splashDelay = splashDelay;
	}

	@Override
	public void run() {
		splashDelay.activity.progressBar.setVisibility(View.INVISIBLE);
	}
}
