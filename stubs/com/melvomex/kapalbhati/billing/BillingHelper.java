/*
 * Stand-in for the app store's in-app billing service, which can't be had here. It answers
 * unpaid: setup succeeds, the user owns nothing, a purchase flow ends in a failure and a consume
 * of an item not owned fails. Only test code puts skus in owned or forSale.
 */
package com.melvomex.kapalbhati.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvomex.kapalbhati.billing.util.IabResult;
import com.melvomex.kapalbhati.billing.util.Inventory;
import com.melvomex.kapalbhati.billing.util.OnConsumeFinishedListener;
import com.melvomex.kapalbhati.billing.util.OnIabPurchaseFinishedListener;
import com.melvomex.kapalbhati.billing.util.OnIabSetupFinishedListener;
import com.melvomex.kapalbhati.billing.util.OnQueryInventoryFinishedListener;
import com.melvomex.kapalbhati.billing.util.Purchase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BillingHelper {
	/** Purchases the user owns, by sku. */
	static final Map<String, Purchase> owned = new HashMap<String, Purchase>();
	/** Skus that a purchase flow sells. */
	static final Set<String> forSale = new HashSet<String>();

	public BillingHelper(Context context, String key) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(OnQueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refreshed."),
				new Inventory(owned));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String payload) {
		if (forSale.contains(sku)) {
			Purchase purchase = new Purchase(sku, payload);
			owned.put(sku, purchase);
			listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
		} else {
			listener.onIabPurchaseFinished(new IabResult(3, "Billing service unavailable"), null);
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		if (purchase != null && owned.remove(purchase.getSku()) != null) {
			listener.onConsumeFinished(purchase, new IabResult(0, "Consumed"));
		} else {
			listener.onConsumeFinished(purchase, new IabResult(8, "Item not owned"));
		}
	}

	/** The purchase flow here ends at once, so no activity result is pending for it. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
