// Stand-in for the FN SDK core: its utility class; dd decodes nothing and hands its argument back.
package com.lanvelor.fnsdk.core;

public class SsjjFNUtility {

	public static String dd(String s) {
		return s;
	}
}
