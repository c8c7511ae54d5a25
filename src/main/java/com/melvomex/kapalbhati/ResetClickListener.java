/*
 * Reset handler: it stops the timers, re-enables start, reloads the saved session length and shows
 * it as mm:ss.
 */
package com.melvomex.kapalbhati;

import android.view.View;

import com.melvomex.kapalbhati.ui.AppUtils;

class ResetClickListener implements View.OnClickListener {
	final MainActivity activity;

	ResetClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.stopTimers();
		activity.startButton.setEnabled(true);
		activity.currentTimer = AppUtils.loadInt(activity.getApplicationContext(),
				"KAPALBHATI_TIME", -1);
		// Clearing the flag stops BreathingView from drawing until start is pressed again.
		activity.startButtonClicked = false;
		int minutes = activity.currentTimer / 60;
		int seconds = activity.currentTimer % 60;
		activity.timerView.setText(String.format("%02d:%02d", minutes, seconds));
	}
}
