// Stand-in for the FN SDK core: result callback of a special function.
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {
	void onCallback(int code, String msg, SsjjFNParams data);
}
