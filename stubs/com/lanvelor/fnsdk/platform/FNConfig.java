// Stand-in for the FN SDK core: the channel ids the SDK reads.
package com.lanvelor.fnsdk.platform;

public class FNConfig {
	public static String fn_gameId;
	public static String fn_platformId;
	public static String fn_platformTag;
}
