/*
 * Names of the extra APIs that FNSpecialAdapterIStar.invoke accepts, and the parameter keys it
 * uses when returning results to the caller's listener.
 */
package com.lanvelor.fnsdk.platform;

public class FNApiIStar {	
	public static final String api_tutorial_begin = "istar_api_tutorial_begin";
	public static final String api_tutorial_complete = "istar_api_tutorial_complete";

	// 臉書邀請
	public static final String api_facebook_invite = "istar_api_facebook_invite";
	/**
	 * Output key carrying the "My" value from the invite result.
	 */
	public static final String param_facebook_invite_my = "istar_param_facebook_invite_my";

	//臉書 分享
	public static final String api_facebook_share = "istar_api_facebook_share";
	//分享成功回傳角色id
	public static final String param_facebook_share_roleid = "istar_param_facebook_share_roleid";
}
