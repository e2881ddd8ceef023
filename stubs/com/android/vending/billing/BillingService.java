// Stand-in for the Google Play billing service: a process-wide store of this app's owned, unconsumed purchases; it sells nothing.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillingService {
	/**
	 * Owned, unconsumed purchases, each {purchase data JSON, signature}. The JSON has orderId, packageName,
	 * productId, purchaseTime, purchaseState, developerPayload, purchaseToken. Empty: only tests add to it.
	 */
	public static final List<String[]> purchases = new ArrayList<String[]>();

	/** The owned purchases of the app {@code packageName}. */
	public static List<String[]> getPurchases(String packageName) throws JSONException {
		List<String[]> owned = new ArrayList<String[]>();
		synchronized (purchases) {
			for (String[] purchase : purchases) {
				if (packageName.equals(new JSONObject(purchase[0]).getString("packageName"))) {
					owned.add(purchase);
				}
			}
		}
		return owned;
	}

	/** Removes the purchase with this token; false when no owned purchase has it. */
	public static boolean consume(String purchaseToken) throws JSONException {
		synchronized (purchases) {
			for (Iterator<String[]> it = purchases.iterator(); it.hasNext();) {
				if (purchaseToken.equals(new JSONObject(it.next()[0]).getString("purchaseToken"))) {
					it.remove();
					return true;
				}
			}
		}
		return false;
	}

	/** The buy screen for {@code sku}; its result carries no purchase. */
	public static Intent buyIntent(Context context, String sku, String developerPayload) {
		Intent intent = new Intent(context, BuyActivity.class);
		intent.putExtra(BuyActivity.EXTRA_SKU, sku);
		intent.putExtra(BuyActivity.EXTRA_PAYLOAD, developerPayload);
		return intent;
	}
}
