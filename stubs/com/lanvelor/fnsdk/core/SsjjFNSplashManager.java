// Stand-in for the FN SDK core: its splash screen; here the splash is only logged.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

public class SsjjFNSplashManager {

	public static void showSplash(Activity activity) {
		LogUtil.i("splash " + activity.getClass().getName());
	}
}
