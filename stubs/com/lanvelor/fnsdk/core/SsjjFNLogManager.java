// Stand-in for the FN SDK core: its event log manager; here every event is only logged.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

public class SsjjFNLogManager {
	private static SsjjFNLogManager sInstance = new SsjjFNLogManager();

	public static SsjjFNLogManager getInstance() {
		return sInstance;
	}

	public void logAppOpen(Activity activity) {
		LogUtil.i("log appOpen " + activity.getPackageName());
	}

	public void logBeforeLogin() {
		LogUtil.i("log beforeLogin");
	}

	public void logLoginFinish(String uid) {
		LogUtil.i("log loginFinish uid=" + uid);
	}

	public void logSelectServer(String roleLevel, String uid, String userName, String serverId) {
		LogUtil.i("log selectServer level=" + roleLevel + " uid=" + uid + " user=" + userName + " server=" + serverId);
	}

	public void logCreateRole(String roleName, String uid, String serverId) {
		LogUtil.i("log createRole role=" + roleName + " uid=" + uid + " server=" + serverId);
	}

	public void logRoleLevel(String roleLevel, String uid, String serverId) {
		LogUtil.i("log roleLevel level=" + roleLevel + " uid=" + uid + " server=" + serverId);
	}
}
