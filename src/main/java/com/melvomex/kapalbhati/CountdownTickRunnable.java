/*
 * One-second countdown tick for the breathing session: it decrements the activity's timer, shows
 * it as mm:ss and plays any cue sound mapped to the new value. It reposts itself until the timer
 * hits zero, then restores the saved length and opens the hold screen for round 2.
 */
package com.melvomex.kapalbhati;

import android.content.Intent;

import com.melvomex.kapalbhati.ui.AppUtils;

class CountdownTickRunnable implements Runnable {
	final MainActivity activity;

	CountdownTickRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.currentTimer--;
		int minutes = activity.currentTimer / 60;
		int seconds = activity.currentTimer % 60;
		// Example: a timer of 125 seconds shows as 02:05.
		activity.timerView.setText(String.format("%02d:%02d", minutes, seconds));
		Integer soundInt = AppUtils.roundSoundMap.get(activity.currentTimer);
		if (soundInt != null) {
			activity.playSound(soundInt);
		}
		if (activity.currentTimer != 0) {
			activity.timerHandler.postDelayed(this, 1000);
		} else {
			activity.currentTimer = AppUtils.loadInt(
					activity.getApplicationContext(), "KAPALBHATI_TIME",
					-1);
			activity.lastState = "-1";
			activity.startButton.setEnabled(true);
			Intent intent = new Intent(activity, HoldActivity.class);
			intent.putExtra("CURRENT_KAPALBHATI_ROUND", 2);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
