/*
 * Click handler that opens HelpActivity with an explicit intent. It does not finish the initial
 * activity, so back returns to it.
 */
package com.melvomex.kapalbhati;

import android.content.Intent;
import android.view.View;

class OpenHelpListener implements View.OnClickListener {
	final InitialActivity activity;

	OpenHelpListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, HelpActivity.class);
		activity.startActivity(intent);
	}
}
