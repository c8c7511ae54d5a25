/*
 * Start-button handler: it sets the flag BreathingView checks before drawing, disables the button
 * against repeat starts, and starts the timers.
 */
package com.melvomex.kapalbhati;

import android.view.View;

class FirstRoundStartListener implements View.OnClickListener {
	final MainActivity activity;

	FirstRoundStartListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startButtonClicked = true;
		activity.startButton.setEnabled(false);
		activity.startTimers();
	}
}
