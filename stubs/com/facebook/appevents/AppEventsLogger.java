// Stand-in for the Facebook SDK: app-event logging, which only writes to the log and keeps the logged event names.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

	private static final String TAG = "AppEventsLogger";
	private static final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<String>());

	private final String applicationId;

	private AppEventsLogger(String applicationId) {
		this.applicationId = applicationId;
	}

	public static void activateApp(Application application, String applicationId) {
		new AppEventsLogger(applicationId).log("fb_mobile_activate_app", application.getPackageName());
	}

	public static AppEventsLogger newLogger(Context context, String applicationId) {
		return new AppEventsLogger(applicationId);
	}

	public void logEvent(String eventName, Bundle parameters) {
		log(eventName, String.valueOf(parameters));
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
		log("fb_mobile_purchase", purchaseAmount + " " + currency.getCurrencyCode());
	}

	/** The names of the events logged so far, oldest first. */
	public static List<String> getLoggedEvents() {
		synchronized (loggedEvents) {
			return new ArrayList<String>(loggedEvents);
		}
	}

	/**
	 * Nothing is sent to Facebook: each event is only written to the Android log, and its name is
	 * kept in memory.
	 */
	private void log(String eventName, String details) {
		loggedEvents.add(eventName);
		Log.i(TAG, "app " + applicationId + ": " + eventName + " " + details);
	}
}
