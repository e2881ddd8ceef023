// Stand-in for the Facebook SDK: login through the FacebookActivity screen, answered via CallbackManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(FacebookActivity.LOGIN_REQUEST_CODE, callback,
				new CallbackManager.ResultReader<LoginResult>() {
					@Override
					public LoginResult read(Intent data) {
						return new LoginResult(new AccessToken(data.getStringExtra(FacebookActivity.EXTRA_USER_ID),
								data.getStringExtra(FacebookActivity.EXTRA_USER_NAME)));
					}
				});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent(activity, FacebookActivity.class);
		intent.putExtra(FacebookActivity.EXTRA_KIND, FacebookActivity.KIND_LOGIN);
		intent.putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
		activity.startActivityForResult(intent, FacebookActivity.LOGIN_REQUEST_CODE);
	}

	/**
	 * The Facebook SDK's logOut clears the current access token and profile. This stub holds
	 * neither, so it only writes a log line and nothing that a later login reads changes.
	 */
	public void logOut() {
		// the stand-in keeps no session: every login asks on the screen
		Log.i("LoginManager", "logged out");
	}
}
