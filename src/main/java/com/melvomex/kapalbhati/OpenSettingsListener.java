/*
 * Click handler that opens ShowSettingsActivity with an explicit intent, keeping the initial
 * activity open underneath.
 */
package com.melvomex.kapalbhati;

import android.content.Intent;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
	final InitialActivity activity;

	OpenSettingsListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, ShowSettingsActivity.class);
		activity.startActivity(intent);
	}
}
