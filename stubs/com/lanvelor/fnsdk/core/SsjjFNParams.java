// Stand-in for the FN SDK core: string parameters passed to and from special functions.
package com.lanvelor.fnsdk.core;

import java.util.HashMap;

public class SsjjFNParams {
	private HashMap<String, String> mMap = new HashMap<String, String>();

	public void put(String key, String value) {
		mMap.put(key, value);
	}

	public String get(String key) {
		return mMap.get(key);
	}
}
