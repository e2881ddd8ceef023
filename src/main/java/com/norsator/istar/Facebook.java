/*
 * Runs a Facebook login asking for public_profile and email, then on success fetches the user's
 * id, name and email from the Graph API. It puts the id together with the game and device values
 * into a JSON payload and passes the encrypted payload to MyAsyncTask, which posts it to the
 * member API. While posting, the task shows a non-cancelable spinner held in the static psDialog,
 * which onPreExecute and onPostExecute share. On result "1" it stores the decrypted auth token and
 * account, starts the game and closes HomePage.builder; otherwise it shows a centered toast.
 */
package com.norsator.istar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.norsator.mediachannel.KeyInfornation;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook extends HomePage {

	private static ProgressDialog psDialog;
	private static String TAG = "MainActivity";

	/**
	 * Both branches store KeyInfornation.login_appID; only when Storage.appID is the placeholder
	 * literal does it also log out of any current session first.
	 */
	public static void dosomeing(final AlertDialog builder) {
		if (Storage.appID == "YOUR_FACEBOOK_APP_ID") {
			Storage.setappID(KeyInfornation.login_appID);
			LoginManager.getInstance().logOut();
		} else {
			Storage.setappID(KeyInfornation.login_appID);
		}
		FacebookSdk.setApplicationId(KeyInfornation.login_appID);
		FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
		// Registration happens before login starts, on the CallbackManager shared through
		// FacebookApplication, so the login result reaches onSuccess only if that same manager
		// receives it; cancel and error show nothing.
		LoginManager.getInstance().registerCallback((FacebookApplication.getCallbackManager()),
				new FacebookCallback<LoginResult>() {

					@Override
					public void onSuccess(LoginResult loginResult) {
						graphRequest(loginResult.getAccessToken());
					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onError(FacebookException exception) {

					}
				});

		// Init_context must be an Activity here, or the cast throws ClassCastException.
		LoginManager.getInstance().logInWithReadPermissions((Activity) DataStorage.Init_context,
				Arrays.asList("public_profile", "email"));

	}

	/**
	 * Requests the "me" node for the token, limited to id, name and email; executeAsync returns at
	 * once and onCompleted runs later.
	 */
	public static void graphRequest(AccessToken accessToken) {
		GraphRequest request = GraphRequest.newMeRequest(accessToken,
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject json, GraphResponse response) {
						System.out.println("content:" + json.toString());
						try {
							JSONObject facebookcallback = new JSONObject();
							facebookcallback.put("platform", "facebook");
							// Only the id goes into the payload; name and email are only printed
							// or logged.
							facebookcallback.put("openId", response.getJSONObject().get("id").toString());
							facebookcallback.put("game", DataCached.GAME);
							facebookcallback.put("deviceType", DataCached.DEVICE_TYPE);
							facebookcallback.put("deviceId", DataCached.DEVICE_ID);
							Log.v("id:", response.getJSONObject().get("id").toString());
							Log.v("name:", response.getJSONObject().get("name").toString());

							System.out.println("facebookcallback:" + facebookcallback);
							// Parameter order matters: encrypted payload, SHA, company key, all
							// handed to allMemberApi with "facebook" as the channel.
							new Facebook.MyAsyncTask().execute(
									DataCached.encrypt(facebookcallback.toString()), DataCached.SHA,
									DataCached.COMPANYKEY);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,email");
		request.setParameters(parameters);
		request.executeAsync();

	}

	public static class MyAsyncTask extends AsyncTask<String, Integer, String> {

		private void getData() {
			try {
				// Runs after the post returns, so the spinner stays up at least 900 ms longer than
				// the request.
				Thread.sleep(900L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String calDatareturn = new Post_Parameters().allMemberApi(params, "facebook");
			getData();
			return calDatareturn;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Built on the UI thread before doInBackground starts; the theme and spinner drawable
			// are found by name through getResourceId.
			psDialog = new ProgressDialog(DataStorage.Init_context,
					DataStorage.getResourceId("style", "CustomDialogTheme"));
			psDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			psDialog.setIndeterminateDrawable(DataStorage.Init_context.getResources()
					.getDrawable(DataStorage.getResourceId("drawable", "spinner")));
			psDialog.setMessage("Loading....");
			psDialog.setCancelable(false);
			psDialog.show();

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("facebook:" + result);

			try {
				JSONObject jsonObject = new JSONObject(result);
				String result_check = jsonObject.getString("result");
				// The message is looked up for every result code but shown only on failure.
				String toastMsg = ResultLogFinder.getLog(Integer.valueOf(result_check));
				// Only the string "1" counts as success; for example "0" goes to the toast branch.
				if (result_check.equals("1")) {
					String callback = jsonObject.getString("data");
					// The data field holds encrypted JSON that must be decrypted before authToken
					// and account can be read.
					JSONObject jsonObject_decrypt = new JSONObject(DataCached.decrypt(callback));
					DataStorage.setAuToken(jsonObject_decrypt.getString("authToken"));
					DataStorage.setUserName(jsonObject_decrypt.getString("account"));
					StartGame.main(DataStorage.Init_context, DataStorage.Listener);
					psDialog.dismiss();
					HomePage.builder.cancel();
				} else {
					Toast notice =Toast.makeText(DataStorage.Init_context, toastMsg, Toast.LENGTH_LONG);
					notice.setGravity(Gravity.CENTER, 0, 0);
					notice.show();
					psDialog.dismiss();
				}

				super.onPostExecute(result);
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Dismisses the dialog again so it also closes when parsing the response throws
				// JSONException.
				psDialog.dismiss();
			}

		}
	}
}
