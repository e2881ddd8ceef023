// Stand-in for the FN SDK core: result of the adapter's init.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNInitListener {
	void onSucceed();
}
