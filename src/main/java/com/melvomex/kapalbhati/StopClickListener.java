/*
 * Stop handler that clears the flag BreathingView checks before drawing, stops the timers and
 * re-enables the start button.
 */
package com.melvomex.kapalbhati;

import android.view.View;

class StopClickListener implements View.OnClickListener {
	final MainActivity activity;

	StopClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startButtonClicked = false;
		activity.stopTimers();
		activity.startButton.setEnabled(true);
	}
}
