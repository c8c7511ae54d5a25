/*
 * Start-over handler for KapalActivity: it stops its timers, re-enables its start button, reloads
 * the saved KAPALBHATI_TIME and shows it as minutes and seconds, so 90 shows as 01:30.
 */
package com.melvomex.kapalbhati;

import android.view.View;

import com.melvomex.kapalbhati.ui.AppUtils;

class StartOverClickListener implements View.OnClickListener {
	final KapalActivity activity;

	StartOverClickListener(KapalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.stopTimers();
		activity.startButton.setEnabled(true);
		activity.currentTimer = AppUtils.loadInt(activity.getApplicationContext(),
				"KAPALBHATI_TIME", -1);
		activity.startButtonClicked = false;
		int minutes = activity.currentTimer / 60;
		int seconds = activity.currentTimer % 60;
		activity.timerView.setText(String.format("%02d:%02d", minutes, seconds));
	}
}
