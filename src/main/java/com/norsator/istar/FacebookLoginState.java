/*
 * Sets the invite app id in Storage and in the Facebook SDK, initializes the SDK, registers a
 * login callback and only then starts a public-profile login. The login screen answers through
 * onActivityResult, which hands the result to the CallbackManager, and that calls onSuccess,
 * onCancel or onError. The app id has to be set before sdkInitialize, and the callback has to be
 * registered before the login starts, or the result has nowhere to go.
 */
package com.norsator.istar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.norsator.mediachannel.KeyInfornation;

import java.util.Arrays;

/**
 * Logs the player in to Facebook before the invite: on success it opens InvitePage with the
 * player's Facebook id (InvitePage then finishes this screen); on cancel or error it ends.
 */
public class FacebookLoginState extends Activity {

	/**
	 * Static so that the invite screen can reach this instance and finish it; it holds the latest
	 * instance created.
	 */
	public static Activity ActivityA;
	CallbackManager callbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityA = this;

		Storage.setappID(KeyInfornation.invite_appID);
		FacebookSdk.setApplicationId(KeyInfornation.invite_appID);
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		// onSuccess does not finish this screen itself, while onCancel and onError do.
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {

					@Override
					public void onSuccess(LoginResult loginResult) {
						Intent intent = new Intent();
						intent.setClass(FacebookLoginState.this, InvitePage.class);
						// Only the Facebook user id of the access token is passed on, under the
						// key my_uid.
						intent.putExtra("my_uid", loginResult.getAccessToken().getUserId());
						startActivity(intent);
					}

					@Override
					public void onCancel() {
						finish();
					}

					@Override
					public void onError(FacebookException exception) {
						finish();
					}
				});

		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding the CallbackManager never sees the login result and none of the
		// three callbacks runs.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
