// Stand-in for Firebase Analytics: logs each event and keeps the logged events in memory for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
	private static FirebaseAnalytics sInstance;
	private static final List<String> sEventNames = new ArrayList<String>();
	private static final List<Bundle> sEventParams = new ArrayList<Bundle>();

	public static final class Event {
		public static final String ADD_TO_CART = "add_to_cart";
		public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
		public static final String LEVEL_UP = "level_up";
		public static final String SIGN_UP = "sign_up";
		public static final String TUTORIAL_BEGIN = "tutorial_begin";
		public static final String TUTORIAL_COMPLETE = "tutorial_complete";
	}

	public static final class Param {
		public static final String CURRENCY = "currency";
		public static final String END_DATE = "end_date";
		public static final String ITEM_CATEGORY = "item_category";
		public static final String ITEM_ID = "item_id";
		public static final String LEVEL = "level";
		public static final String PRICE = "price";
		public static final String QUANTITY = "quantity";
		public static final String SIGN_UP_METHOD = "sign_up_method";
		public static final String START_DATE = "start_date";
		public static final String TRANSACTION_ID = "transaction_id";
		public static final String VALUE = "value";
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new FirebaseAnalytics();
		}
		return sInstance;
	}

	/**
	 * Nothing is sent to Firebase: the event is only written to the log and kept in memory, so
	 * both lists grow for the life of the process.
	 */
	public void logEvent(String name, Bundle params) {
		Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
		synchronized (FirebaseAnalytics.class) {
			sEventNames.add(name);
			sEventParams.add(params);
		}
	}

	/** Names of the events logged so far, oldest first. */
	public static synchronized List<String> getLoggedEvents() {
		return new ArrayList<String>(sEventNames);
	}

	/** Parameters of the events logged so far, in the order of getLoggedEvents. */
	public static synchronized List<Bundle> getLoggedParams() {
		return new ArrayList<Bundle>(sEventParams);
	}
}
