// Stand-in for the Facebook SDK: the "me" request, answered on the main thread with the signed-in user's requested fields (id, name).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;
	private Bundle parameters = new Bundle();

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject me = me();
				callback.onCompleted(me, new GraphResponse(me));
			}
		});
	}

	/**
	 * No Graph API call is made: the answer is built from the access token alone, and any
	 * requested field other than id and name is left out.
	 */
	private JSONObject me() {
		String fields = parameters.getString("fields", "id,name");
		JSONObject me = new JSONObject();
		try {
			for (String field : fields.split(",")) {
				if (field.trim().equals("id")) {
					me.put("id", accessToken.getUserId());
				} else if (field.trim().equals("name")) {
					me.put("name", accessToken.getUserName());
				}
			}
		} catch (JSONException e) {
			throw new FacebookException(e.getMessage());
		}
		return me;
	}
}
