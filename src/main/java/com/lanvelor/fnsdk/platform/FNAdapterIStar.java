/*
 * Bridges the SsjjFNAdapter calls to the StoreProcesser platform library. init sets up language,
 * logging, splash and the store connection on the UI thread, login turns the store's login bundle
 * into an SsjjFNUser, and pay starts a store purchase. Login and the log* calls cache the uid,
 * game account, game, server and role in fields, and later calls such as pay, role level, create
 * role and enter game read those caches, so login should come first. The isBilling flag set by pay
 * decides whether the next onActivityResult goes to the store or to the Facebook callback manager.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsator.istar.FacebookApplication;
import com.norsator.istar.StartGame;
import com.norsator.istar.StoreProcesser;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapterIStar extends SsjjFNAdapter {
	private Activity mActivity;
	private SsjjFNUserListener mUserListener;
	private String mUid;
	private String mGameAccout;
	private String mGame;
	private String mServerId = "";
	private String mServerName = "";
	private String mRoleId = "";
	private String mRoleName = "";
	private String mRoleLevel = "";
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Copies the IStar ids into the shared FNConfig statics as soon as the adapter is built, so
	 * toUser and anything else reading FNConfig afterwards sees these values.
	 */
	FNAdapterIStar() {
		FNConfig.fn_gameId = FNConfigIStar.fn_gameId;
		FNConfig.fn_platformId = FNConfigIStar.fn_platformId;
		FNConfig.fn_platformTag = FNConfigIStar.fn_platformTag;
	}

	/**
	 * Only showBBS is reported as supported, through the base class isIn check against that single
	 * tag.
	 */
	@Override
	public boolean isSurportFunc(String funcName) {
		boolean ret = isIn(funcName, SsjjFNTag.FUNC_showBBS);
		return ret;
	}

	@Override
	public void init(final Activity activity, final SsjjFNInitListener initListener) {
		// Every step runs on the UI thread. initListener gets onSucceed only after
		// StoreProcesser.startConnect has been called, and this method has no failure callback.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity = activity;
				SsjjFNLang.setLang(SsjjFNLangIStar.class);
								
				SsjjFNLogManager.getInstance().logAppOpen(activity);
				// 显示闪屏
				SsjjFNSplashManager.showSplash(activity);
				
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);		
				// Fallback version passed to the store when the package lookup throws
				// NameNotFoundException.
				String version = "1.0";
				try {
					PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(),PackageManager.GET_SIGNATURES);
					version = packageInfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				StoreProcesser.startConnect(mActivity, FNConfigIStar.isDebug,version);		
				if (initListener != null) {
					initListener.onSucceed();
				}
			}
		});
	}

	@Override
	public void setUserListener(SsjjFNUserListener listener) {
		mUserListener = listener;
	}

	@Override
	public void login(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNLogManager.getInstance().logBeforeLogin();
				mActivity = activity;
				
				// The store reports login through refreshActivity. mUserListener is used there
				// without a null check, so setUserListener must be called before a login
				// completes.
				StoreProcesser.getInstance().startLogin(new StartGame.DialogListener() {				
	    			@Override
	    			public void refreshActivity(Bundle value) {	    			
	    				mUserListener.onLoginSucceed(toUser(value));
	    			}
	    		});
			}
		});
	}

	/**
	 * Reads six strings from the login bundle; Bundle.getString returns null for a missing key.
	 * userId becomes user.uid and user_name becomes user.name. The other values, plus fnpid and
	 * fngid from FNConfig, are packed into user.ext as JSON. As a side effect it caches uid, game
	 * account and game for pay and the log calls.
	 */
	private SsjjFNUser toUser(Bundle value){
		String user_name = value.getString("user_name");
		String game_account = value.getString("game_account");
		String loginTime = value.getString("loginTime");
		String gameToken = value.getString("gameToken");
		String userId = value.getString("userId");
		String game = value.getString("game");
		
		// With org.json, putting a null value removes the key, so bundle keys that are absent are
		// simply left out of ext.
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", user_name);
			json.put("game_account", game_account);
			json.put("loginTime", loginTime);
			json.put("gameToken", gameToken);
			json.put("game", game);
			json.put("fnpid", FNConfig.fn_platformId);
			json.put("fngid", FNConfig.fn_gameId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		SsjjFNUser user = new SsjjFNUser();
		user.uid = userId;
		mUid = userId;
		mGameAccout = game_account;
		mGame = game;
		user.name = user_name;
		user.ext = json.toString();
		
		return user;
	}
	
	@Override
	public void switchUser(Activity activity) {

	}

	/**
	 * Set after a purchase starts and cleared by the first onActivityResult that follows, which
	 * routes that single result to the store.
	 */
	private boolean isBilling = false;
	@Override
	public void pay(final Activity activity, final SsjjFNProduct productInfo,
			SsjjFNPayListener listener) {		
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {					
				mActivity = activity;						

				// A level that fails to parse is logged and stays 0.
				int level = 0;				
				try {
					level = Integer.parseInt(productInfo.level);							
				} catch (Exception e) {
					LogUtil.e("Level format error: " + productInfo.level);
				}		
				
				// With openThirdPayLevel at -1, any level of 0 or more gives true. For example,
				// "5" gives 5 > -1, and an unparsable level gives 0 > -1, both true.
				boolean openThirdPay = level>FNConfigIStar.openThirdPayLevel;
				
				LogUtil.e("Need open third pay ? "+openThirdPay);
				
				// uid, server, role id and role name come from the product, while game and game
				// account come from the values cached by toUser.
				StoreProcesser.getInstance().onBuyProductExtend(openThirdPay,
						productInfo.uid, 
						mGame, 
						mGameAccout, 
						productInfo.serverId, 
						productInfo.roleId, 
						productInfo.roleName, 
						"1",
						"1", 
						productInfo.productId);	
				isBilling = true;							
			}
		});	
	}

	@Override
	public void logLoginFinish(String uid) {
		// A null or blank uid keeps the earlier cached mUid, but the raw uid is still passed to
		// the log manager.
		if (uid != null && uid.trim().length() > 0) {
			mUid = uid;
		}
		SsjjFNLogManager.getInstance().logLoginFinish(uid);
	}

	@Override
	public void logSelectServer(String roleLevel, String userName,
			String serverId) {
		// Logs under the cached mUid rather than userName, and caches level and server for later
		// calls.
		SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid,
				userName, serverId);
		mRoleLevel = roleLevel;
		mServerId = serverId;
	}

	@Override
	public void logCreateRole(String roleId, String roleName, String serverId,
			String serverName) {
		SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
		mRoleId = roleId;
		mRoleName = roleName;
		mServerId = serverId;
		mServerName = serverName;
		// Role id and name cached here are what logRoleLevel later sends with each level-up.
		StoreProcesser.getInstance().onCreateRole(mUid, mGameAccout, serverId, roleId, roleName);
	}

	@Override
	public void logRoleLevel(String roleLevel, String serverId) {
		SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
		mRoleLevel = roleLevel;
		mServerId = serverId;
		// Falls back to level 1 when roleLevel is not an integer. For example, "12" gives 12 and
		// "abc" gives 1.
		int level = 1;
		try {
			level = Integer.valueOf(roleLevel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Uses mRoleId and mRoleName from logCreateRole or logEnterGame; before either call they
		// are still their empty initial values.
		StoreProcesser.getInstance().onRoleLevelUp(mUid, mGameAccout, serverId, mRoleId, mRoleName, level);
	}

	@Override
	public void logEnterGame(String roleId, String roleName,
			String roleLevel, String serverId, String serverName) {
		mRoleId = roleId;
		mRoleName = roleName;
		mRoleLevel = roleLevel;
		mServerId = serverId;
		mServerName = serverName;
		
		// Reports the role login to the store with the cached uid and game account; every role and
		// server field is refreshed first.
		StoreProcesser.getInstance().onGameRoleLogin(mUid, mGameAccout, serverId, roleId, roleName);
	}

	@Override
	public void logout(Activity activity) {
		// Logout only notifies the game's user listener; the store is not told.
		if (mUserListener != null) {
			mUserListener.onLogout();
		}
	}

	@Override
	public void exit(SsjjFNExitListener listener) {
		// The store is torn down before the listener hears onCompleted.
		StoreProcesser.getInstance().onDestroy();
		if (listener != null) {
			listener.onCompleted();
		}		
	}

	@Override
	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
		// No platform dialog is shown; the listener is told to exit at once.
		if (listener != null) {
			listener.onExit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StoreProcesser.getInstance().onResume();		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		StoreProcesser.getInstance().onStart();	
	}

	@Override
	public void onStop() {		
		// The store is stopped before the base class handles onStop, the reverse of the order used
		// in onStart and onResume.
		StoreProcesser.getInstance().onStop();		
		super.onStop();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {			
		super.onActivityResult(requestCode, resultCode, data);
		
		// After a purchase, the result goes to both store handlers and the flag is cleared. Any
		// other result, such as a Facebook login or share, goes to the Facebook callback manager.
		if(isBilling){
			isBilling = false;			
			StoreProcesser.getInstance().onActivityResult(requestCode, resultCode, data);
			StoreProcesser.getInstance().onSendResult(requestCode, resultCode, data);			
		}else{
			FacebookApplication.getCallbackManager().onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void showBBS(Activity activity) {
		super.showBBS(activity);
		
		// Opens the test dialog, which lists the special API names as buttons.
		FNTestDialog testDialog = new FNTestDialog(activity);
		testDialog.show();
	}
	
}
