// Stand-in for the Facebook SDK: shares a link through the FacebookActivity screen, answered via CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Only link content can be shown here; the SDK can also show photo and video content when the
	 * Facebook app is installed.
	 */
	public static boolean canShow(Class<?> contentType) {
		return contentType == ShareLinkContent.class;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		callbackManager.registerCallback(FacebookActivity.SHARE_REQUEST_CODE, callback,
				new CallbackManager.ResultReader<Sharer.Result>() {
					@Override
					public Sharer.Result read(Intent data) {
						return new Sharer.Result(data.getStringExtra(FacebookActivity.EXTRA_POST_ID));
					}
				});
	}

	public void show(ShareLinkContent content) {
		Intent intent = new Intent(activity, FacebookActivity.class);
		intent.putExtra(FacebookActivity.EXTRA_KIND, FacebookActivity.KIND_SHARE);
		intent.putExtra(FacebookActivity.EXTRA_CONTENT_URL, String.valueOf(content.getContentUrl()));
		activity.startActivityForResult(intent, FacebookActivity.SHARE_REQUEST_CODE);
	}
}
