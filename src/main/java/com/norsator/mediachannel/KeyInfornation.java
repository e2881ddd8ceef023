/*
 * Static holder of key and identifier strings. Every field is public, static and non-final, so any
 * class can read or reassign them.
 */
package com.norsator.mediachannel;

public class KeyInfornation {
	public static String ga_trackingId = "";
	public static String appID = "YOUR_APP_ID";
	public static String login_appID = "YOUR_LOGIN_APP_ID";
	public static String share_appID = "YOUR_SHARE_APP_ID";
	public static String invite_appID = "YOUR_INVITE_APP_ID";
	public static String ad_number = "YOUR_AD_NUMBER";
	public static String ad_key = "YOUR_AD_KEY";
	public static String ad_amount = "0.00";
	
}
