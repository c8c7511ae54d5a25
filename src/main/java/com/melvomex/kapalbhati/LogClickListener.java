/*
 * Click handler kept by the start screen. A tap builds an explicit intent for the history screen
 * and starts it, without finishing the start screen.
 */
package com.melvomex.kapalbhati;

import android.content.Intent;
import android.view.View;

/**
 * Opens the list of logged sessions.
 */
class LogClickListener implements View.OnClickListener {
	final InitialActivity activity;

	LogClickListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, HistoryDisplayActivity.class);
		activity.startActivity(intent);
	}
}
