/*
 * Static IStar ids copied into FNConfig by FNAdapterIStar, plus the debug flag and third-party pay
 * level.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfigIStar {
	public static String fn_gameId = "1524108107482030";       //游戏ID
	public static String fn_platformId = "2011";   //渠道ID
	public static String fn_platformTag = "istar";
	public static boolean isDebug = false;
	public static int openThirdPayLevel = -1;  //开启第三方支付等级
}
