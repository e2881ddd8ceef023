/*
 * Adds platform-specific APIs on top of the base special adapter. init fills a static list of
 * supported names, which isSurportApi checks and FNTestDialog turns into buttons. invoke switches
 * to the UI thread and dispatches by name to Facebook invite, Facebook share or the two tutorial
 * events on StoreProcesser. Invite and share parse a JSON result from the store and report to the
 * listener with code 0 for success or 1 for failure.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.os.Bundle;

import com.norsator.istar.InvitePage;
import com.norsator.istar.SharePage;
import com.norsator.istar.StoreProcesser;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FNSpecialAdapterIStar extends SsjjFNSpecialAdapter {
	/**
	 * Static and shared by every instance. Until init runs it is empty, so isSurportApi returns
	 * false and the test dialog has no buttons.
	 */
	private static ArrayList<String> funcNameList = new ArrayList<String>();

	public static ArrayList<String> getFuncNameList() {
		return funcNameList;
	}

	@Override
	public boolean isSurportApi(String funcName) {
		return funcNameList.contains(funcName);
	}

	@Override
	public void init(Activity activity, SsjjFNAdapter platformAdapter) {
		super.init(activity, platformAdapter);

		// Each init call appends all four names again, so a second init leaves duplicates in the
		// list and duplicate buttons in the dialog.
		funcNameList.add(FNApiIStar.api_facebook_invite);
		funcNameList.add(FNApiIStar.api_facebook_share);
		funcNameList.add(FNApiIStar.api_tutorial_begin);
		funcNameList.add(FNApiIStar.api_tutorial_complete);
	}

	@Override
	public void invoke(final Activity activity, final String funcName,
			final SsjjFNParams params, final SsjjFNListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A name that matches none of the branches is ignored with no callback, and the
				// tutorial branches never call the listener.
				if (FNApiIStar.api_facebook_invite.equals(funcName)) {
					api_facebook_invite(activity, params, listener);
				} else if (FNApiIStar.api_facebook_share.equals(funcName)) {
					api_facebook_share(activity, params, listener);
				}else if(FNApiIStar.api_tutorial_begin.equals(funcName)){
					StoreProcesser.getInstance().TUTORIAL_BEGIN();
				}else if(FNApiIStar.api_tutorial_complete.equals(funcName)){
					StoreProcesser.getInstance().TUTORIAL_COMPLETE();
				}
			}
		});
	}

	// 臉書邀請
	private void api_facebook_invite(Activity activity, SsjjFNParams params,
			final SsjjFNListener listener) {
		StoreProcesser.getInstance().facebookinvite(new InvitePage.DialogListener_Invite() {
			@Override
			public void refreshActivity(Bundle bundle) {
				// getString and getJSONArray throw when "My", "RoleId" or "ToFriend" is missing.
				// Any parse failure, including a missing or null result, ends in the catch with
				// code 1, and only "My" is passed back on success.
				String result = bundle.getString("CallbackResult");
				try {
					JSONObject obj = new JSONObject(result);
					String my = obj.getString("My");
					String RoleId = obj.getString("RoleId");
					JSONArray array = obj.getJSONArray("ToFriend");
					if (listener != null) {
						SsjjFNParams outParams = new SsjjFNParams();
						outParams.put(FNApiIStar.param_facebook_invite_my, my);
						listener.onCallback(0, "", outParams);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onCallback(1, "", null);
					}
				}
			}
		});
	}

	// 臉書分享
	private void api_facebook_share(Activity activity, SsjjFNParams params,
			final SsjjFNListener listener) {
		StoreProcesser.getInstance().facebookshare(new SharePage.DialogListener_Share() {

			@Override
			public void refreshActivity(Bundle bundle) {
				String result = bundle.getString("CallbackResult");
				LogUtil.i("share callback: \n"+result);
				try {
					JSONObject obj = new JSONObject(result);
					// State 1 is success. For example, {"State":1,"RoleId":"r9"} gives code 0 with
					// the role id "r9". Any other State gives code 1 with null params, and a
					// missing key throws into the catch, which also gives code 1.
					int State = obj.getInt("State");
					String RoleId = obj.getString("RoleId");

					 if(State == 1){ //成功
						 if (listener != null) {
							 SsjjFNParams outParams = new SsjjFNParams();
							 outParams.put(FNApiIStar.param_facebook_share_roleid,RoleId);//分享之角色ID
							 listener.onCallback(0, "", outParams);
						 }
					 }else{ //失败
						 if (listener != null) {
							 listener.onCallback(1, "", null);
						 }
					 }
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onCallback(1, "", null);
					}
				}
			}
		});
	}
}
