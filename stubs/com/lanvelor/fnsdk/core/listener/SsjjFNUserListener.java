// Stand-in for the FN SDK core: login and logout events for the game.
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public interface SsjjFNUserListener {
	void onLoginSucceed(SsjjFNUser user);

	void onLogout();
}
