package com.melvomex.kapalbhati;

import android.content.Intent;

import com.melvomex.kapalbhati.ui.AppUtils;

/**
 * Counts down the rest phase first and then the hold phase, one step every countdownDelay, and
 * then returns to KapalActivity.
 */
class HoldCountdownRunnable implements Runnable {
	final HoldActivity activity;

	HoldCountdownRunnable(HoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.restCount > 0) {
			// The "breathe normally" cue plays only on the first rest tick.
			if (activity.restCount == activity.initialRestCount) {
				activity.playSound(R.raw.breathenormally);
			}
			activity.restCount = activity.restCount - 1;
			// The lookup uses the count after it has been decremented, so the sound matches the
			// number that is shown.
			Integer soundInt = (Integer) AppUtils.roundSoundMap.get(activity.restCount);
			if (soundInt != null) {
				activity.playSound(soundInt);
			}
			activity.holdCountView.invalidate();
			activity.countdownHandler.postDelayed(this,
					activity.countdownDelay);
		} else {
			// The hold phase begins only once the rest count has reached exactly 0.
			if (activity.restCount == 0 && activity.holdCount > 0) {
				if (activity.holdCount == activity.initialHoldCount) {
					activity.playSound(R.raw.holdyourbreath);
				}
				activity.holdCount = activity.holdCount - 1;
				Integer soundInt = (Integer) AppUtils.roundSoundMap
						.get(activity.holdCount);
				if (soundInt != null) {
					activity.playSound(soundInt);
				}
				activity.holdCountView.invalidate();
				activity.countdownHandler.postDelayed(this,
						activity.countdownDelay);
			} else {
				// Both counts are used up, so the screen moves on to the next round.
				Intent intent = new Intent(activity, KapalActivity.class);
				intent.putExtra("CURRENT_KAPALBHATI_ROUND", activity.round);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
