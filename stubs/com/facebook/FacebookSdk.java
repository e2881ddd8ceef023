// Stand-in for the Facebook SDK: keeps the application context and the Facebook application id.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	private static Context applicationContext;
	private static String applicationId;

	public static void sdkInitialize(Context context) {
		applicationContext = context;
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

	public static void setApplicationId(String id) {
		applicationId = id;
	}

	static String getApplicationId() {
		return applicationId;
	}
}
