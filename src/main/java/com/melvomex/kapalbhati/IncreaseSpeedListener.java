/*
 * Plus-button handler that speeds the cue up: it lowers breathingSpeed by 100 ms, raises
 * progressValue by 100, saves both and restarts the progress display.
 */
package com.melvomex.kapalbhati;

import android.view.View;

import com.melvomex.kapalbhati.ui.AppUtils;

class IncreaseSpeedListener implements View.OnClickListener {
	final MainActivity activity;

	IncreaseSpeedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A progressValue of 2000 is the upper bound. Reaching it disables the plus button, and
		// any step re-enables minus.
		if (activity.progressValue == 2000) {
			// do nothing
		} else {
			activity.progressValue = activity.progressValue + 100;
			activity.breathingSpeed = activity.breathingSpeed - 100;
			AppUtils.saveInt(activity.getApplicationContext(),
					"PROGRESS_VALUE_SAVE", activity.progressValue);
			AppUtils.saveInt(activity.getApplicationContext(),
					"CURRENTBREATHINGSPEED_VALUE_SAVE",
					activity.breathingSpeed);
			if (activity.progressValue == 2000) {
				activity.plusButton.setEnabled(false);
			}
			activity.minusButton.setEnabled(true);
			activity.startProgress();
		}
	}
}
