// Stand-in for the FN SDK core: entry point that routes special-function calls to the init-ed special adapter.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

public class SsjjFNSpecial {
	private static SsjjFNSpecial sInstance = new SsjjFNSpecial();

	private SsjjFNSpecialAdapter mAdapter;

	public static SsjjFNSpecial getInstance() {
		return sInstance;
	}

	void setSpecialAdapter(SsjjFNSpecialAdapter adapter) {
		mAdapter = adapter;
	}

	public void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
		LogUtil.i("invoke " + funcName);
		mAdapter.invoke(activity, funcName, params, listener);
	}
}
