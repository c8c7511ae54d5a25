/*
 * Reports the end of an asynchronous consume by showing one message on the initial activity when
 * the result succeeds and another for any failure; it changes no other state.
 */
package com.melvomex.kapalbhati;

import com.melvomex.kapalbhati.billing.util.IabResult;
import com.melvomex.kapalbhati.billing.util.OnConsumeFinishedListener;
import com.melvomex.kapalbhati.billing.util.Purchase;

class ConsumeFinishedListener implements OnConsumeFinishedListener {
	final InitialActivity activity;

	ConsumeFinishedListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		if (result.isSuccess()) {
			activity.showMessage("CONSUMED");
		} else {
			activity.showMessage("error in CONSUMEing");
		}
	}
}
