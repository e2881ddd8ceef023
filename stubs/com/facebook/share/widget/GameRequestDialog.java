// Stand-in for the Facebook SDK: sends a game request through the FacebookActivity screen, answered via CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog {

	public static final class Result {

		private final String requestId;
		private final List<String> requestRecipients;

		Result(String requestId, List<String> requestRecipients) {
			this.requestId = requestId;
			this.requestRecipients = requestRecipients;
		}

		public String getRequestId() {
			return requestId;
		}

		public List<String> getRequestRecipients() {
			return requestRecipients;
		}
	}

	private final Activity activity;

	public GameRequestDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		callbackManager.registerCallback(FacebookActivity.GAME_REQUEST_CODE, callback,
				new CallbackManager.ResultReader<Result>() {
					@Override
					public Result read(Intent data) {
						return new Result(data.getStringExtra(FacebookActivity.EXTRA_REQUEST_ID),
								data.getStringArrayListExtra(FacebookActivity.EXTRA_TO));
					}
				});
	}

	/**
	 * The Facebook SDK shows its own request dialog, but this stub opens FacebookActivity for a
	 * result instead. The filters go as text, so content with no filters set arrives as the string
	 * "null".
	 */
	public void show(GameRequestContent content) {
		Intent intent = new Intent(activity, FacebookActivity.class);
		intent.putExtra(FacebookActivity.EXTRA_KIND, FacebookActivity.KIND_GAME_REQUEST);
		intent.putExtra(FacebookActivity.EXTRA_MESSAGE, content.getMessage());
		intent.putExtra(FacebookActivity.EXTRA_FILTERS, String.valueOf(content.getFilters()));
		activity.startActivityForResult(intent, FacebookActivity.GAME_REQUEST_CODE);
	}
}
