// Stand-in for the FN SDK core: base class of a channel adapter (the game calls it, the channel overrides it).
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

public abstract class SsjjFNAdapter {

	public abstract boolean isSurportFunc(String funcName);

	public abstract void init(Activity activity, SsjjFNInitListener initListener);

	public abstract void setUserListener(SsjjFNUserListener listener);

	public abstract void login(Activity activity);

	public abstract void switchUser(Activity activity);

	public abstract void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener);

	public abstract void logLoginFinish(String uid);

	public abstract void logSelectServer(String roleLevel, String userName, String serverId);

	public abstract void logCreateRole(String roleId, String roleName, String serverId, String serverName);

	public abstract void logRoleLevel(String roleLevel, String serverId);

	public abstract void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName);

	public abstract void logout(Activity activity);

	public abstract void exit(SsjjFNExitListener listener);

	public abstract void showPlatformExitDialog(SsjjFNExitDialogListener listener);

	public void onResume() {
		LogUtil.i("onResume");
	}

	public void onStart() {
		LogUtil.i("onStart");
	}

	public void onStop() {
		LogUtil.i("onStop");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i("onActivityResult " + requestCode + " " + resultCode);
	}

	public void showBBS(Activity activity) {
		LogUtil.i("showBBS");
	}

	/** True if name equals one of names. */
	protected boolean isIn(String name, String... names) {
		for (String one : names) {
			if (one.equals(name)) {
				return true;
			}
		}
		return false;
	}
}
