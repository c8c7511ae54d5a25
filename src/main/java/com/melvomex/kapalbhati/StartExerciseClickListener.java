/*
 * Click handler kept by the start screen. A tap starts the first round screen through an explicit
 * intent and does not finish the start screen, so that screen stays underneath.
 */
package com.melvomex.kapalbhati;

import android.content.Intent;
import android.view.View;

/**
 * Opens the first round of the exercise session.
 */
class StartExerciseClickListener implements View.OnClickListener {
	final InitialActivity activity;

	StartExerciseClickListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}
}
