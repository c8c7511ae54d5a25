/*
 * Minus-button handler that slows the breathing cue by one step, saves both values and restarts
 * the progress display.
 */
package com.melvomex.kapalbhati;

import android.view.View;

import com.melvomex.kapalbhati.ui.AppUtils;

class DecreaseSpeedListener implements View.OnClickListener {
	final MainActivity activity;

	DecreaseSpeedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A progressValue of 0 is the lower bound, and a click there does nothing.
		if (activity.progressValue == 0) {
		} else {
			activity.progressValue = activity.progressValue - 100;
			// The two values move by 100 in opposite directions, so their sum is unchanged; for
			// example, 500 and 1500 become 400 and 1600.
			activity.breathingSpeed = activity.breathingSpeed + 100;
			AppUtils.saveInt(activity.getApplicationContext(),
					"PROGRESS_VALUE_SAVE", activity.progressValue);
			AppUtils.saveInt(activity.getApplicationContext(),
					"CURRENTBREATHINGSPEED_VALUE_SAVE",
					activity.breathingSpeed);
			if (activity.progressValue == 0) {
				activity.minusButton.setEnabled(false);
			}
			activity.plusButton.setEnabled(true);
			activity.startProgress();
		}
	}
}
