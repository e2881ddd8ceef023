// Stand-in for the FN SDK core: base class of a channel's special adapter (extra functions called by name).
package com.lanvelor.fnsdk.core;

import android.app.Activity;

public abstract class SsjjFNSpecialAdapter {

	/** Registers this adapter with SsjjFNSpecial, which routes invoke calls to it. */
	public void init(Activity activity, SsjjFNAdapter platformAdapter) {
		SsjjFNSpecial.getInstance().setSpecialAdapter(this);
	}

	public abstract boolean isSurportApi(String funcName);

	public abstract void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener);
}
