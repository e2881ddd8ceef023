// Stand-in for the FN SDK core: told when the platform exit dialog chose exit.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
	void onExit();
}
