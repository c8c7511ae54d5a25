/*
 * Drives HoldActivity's rest-then-hold countdown, reposting itself through the activity's handler
 * after each step and invalidating the animation view; the last step passes the current round on.
 */
package com.melvomex.kapalbhati;

import android.content.Intent;

import com.melvomex.kapalbhati.ui.AppUtils;

/**
 * Counts down the rest phase first and then the hold phase, one step every tickDelay, and
 * then returns to KapalActivity.
 */
class HoldCountdownRunnable implements Runnable {
	final HoldActivity activity;

	HoldCountdownRunnable(HoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.restTime > 0) {
			// The opening cue plays only on the first tick, when restTime still equals its
			// default; the hold branch does the same with defaultHoldTime.
			if (activity.restTime == activity.defaultRestTime) {
				activity.playSound(R.raw.breathenormally);
			}
			activity.restTime = activity.restTime - 1;
			// The cue map is keyed by the count after decrementing, which is the value the redraw
			// shows.
			Integer soundInt = AppUtils.roundSoundMap.get(activity.restTime);
			if (soundInt != null) {
				activity.playSound(soundInt);
			}
			activity.animationView.invalidate();
			activity.handler.postDelayed(this,
					activity.tickDelay);
		} else {
			if (activity.restTime == 0 && activity.holdTime > 0) {
				if (activity.holdTime == activity.defaultHoldTime) {
					activity.playSound(R.raw.holdyourbreath);
				}
				activity.holdTime = activity.holdTime - 1;
				Integer soundInt = AppUtils.roundSoundMap
						.get(activity.holdTime);
				if (soundInt != null) {
					activity.playSound(soundInt);
				}
				activity.animationView.invalidate();
				activity.handler.postDelayed(this,
						activity.tickDelay);
			} else {
				// This is reached once both counts are zero, or whenever restTime is negative,
				// since the branches above need it positive or exactly 0.
				Intent intent = new Intent(activity, KapalActivity.class);
				intent.putExtra("CURRENT_KAPALBHATI_ROUND", activity.currentRound);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
