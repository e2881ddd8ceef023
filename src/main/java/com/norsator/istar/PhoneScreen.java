package com.norsator.istar;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Size of the login dialogs, taken from the screen of DataStorage.Init_context.
 */
public class PhoneScreen {

	/**
	 * Returns {width, height} in pixels: the dialogs fill the whole screen (their layouts
	 * center their content on a transparent background).
	 */
	public int[] screenSize() {
		WindowManager wm = (WindowManager) DataStorage.Init_context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return new int[]{dm.widthPixels, dm.heightPixels};
	}
}
