/*
 * Click handler that closes the initial activity by calling finish on it.
 */
package com.melvomex.kapalbhati;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final InitialActivity activity;

	FinishClickListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
