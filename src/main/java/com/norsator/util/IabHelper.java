/*
 * Wraps the billing service calls for setup, listing owned purchases and consuming one, and
 * reports each outcome to a listener as an IabResult. startSetup posts an OK result straight to
 * the main looper; queryInventoryAsync and consumeAsync each run the service call on a new thread
 * and post the listener call back through the shared main-thread Handler. Nothing records whether
 * setup ran, so query and consume do not wait for it.
 */
package com.norsator.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.BillingService;

import org.json.JSONException;

/**
 * Talks to the billing service for in-app items: setup, query of owned purchases, consume.
 * Results come back on the main thread.
 */
public class IabHelper {
	/**
	 * The billing response codes used here; their descriptions are the entries of RESPONSE_DESC at
	 * the same index.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	/**
	 * Negative so that it cannot clash with a billing response code.
	 */
	public static final int IABHELPER_BAD_RESPONSE = -1002;

	static final String TAG = "IabHelper";

	Context mContext;
	boolean mDebugLog = false;
	/**
	 * Bound to the main looper at construction, so every listener call made by this class runs on
	 * the main thread whichever thread posted it.
	 */
	Handler mMainHandler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	// base64PublicKey would check purchase signatures; they are not checked here.
	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	void logDebug(String msg) {
		if (mDebugLog) Log.d(TAG, msg);
	}

	/** The billing service is always present, so setup succeeds. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		logDebug("Starting in-app billing setup.");
		// Posted rather than called directly, so the listener runs after startSetup has returned,
		// just as the async calls do.
		mMainHandler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		new Thread(new Runnable() {
			public void run() {
				final Inventory inv = new Inventory();
				IabResult result;
				try {
					// Each entry is {purchase JSON, signature}, matching the two arguments of
					// Purchase.
					for (String[] p : BillingService.getPurchases(mContext.getPackageName())) {
						// Inventory keys by sku, so a later entry with the same sku replaces an
						// earlier one.
						inv.addPurchase(new Purchase(p[0], p[1]));
					}
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
				} catch (JSONException e) {
					// Purchases parsed before the bad entry stay in inv, so the listener gets a
					// partly filled inventory together with the error code.
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing purchase data.");
				}
				// Written only when debug logging is on.
				logDebug("Query inventory: " + result + ", " + inv.getAllPurchases().size() + " owned.");
				final IabResult fResult = result;
				mMainHandler.post(new Runnable() {
					public void run() {
						listener.onQueryInventoryFinished(fResult, inv);
					}
				});
			}
		}).start();
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		new Thread(new Runnable() {
			public void run() {
				IabResult result;
				try {
					if (BillingService.consume(purchase.getToken())) {
						result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
					} else {
						// A false answer from consume is reported as item not owned (8), whatever
						// the cause was.
						result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Error consuming sku " + purchase.getSku());
					}
				} catch (JSONException e) {
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing purchase data.");
				}
				logDebug("Consume: " + result);
				final IabResult fResult = result;
				mMainHandler.post(new Runnable() {
					public void run() {
						listener.onConsumeFinished(purchase, fResult);
					}
				});
			}
		}).start();
	}

	/**
	 * Indexed by response code, so the entry order has to match the codes 0 to 8.
	 */
	static final String[] RESPONSE_DESC = {"0:OK", "1:User Canceled", "2:Unknown", "3:Billing Unavailable",
			"4:Item unavailable", "5:Developer Error", "6:Error", "7:Item Already Owned", "8:Item not owned"};

	/** "code:description" for the billing response codes and this helper's own code. */
	public static String getResponseDesc(int code) {
		// Checked before the range test, because -1002 would otherwise come back as
		// "-1002:Unknown".
		if (code == IABHELPER_BAD_RESPONSE) return code + ":Bad Response";
		// For example 3 gives "3:Billing Unavailable", while 9 or -5 give "9:Unknown" or
		// "-5:Unknown".
		if (code < 0 || code >= RESPONSE_DESC.length) return code + ":Unknown";
		return RESPONSE_DESC[code];
	}
}
