// Stand-in for the Facebook SDK: the one screen for login, share and game request, answering its caller with a result intent.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FacebookActivity extends Activity {

	public static final int LOGIN_REQUEST_CODE = 7301;
	public static final int SHARE_REQUEST_CODE = 7302;
	public static final int GAME_REQUEST_CODE = 7303;

	public static final String EXTRA_KIND = "kind";
	public static final String KIND_LOGIN = "login";
	public static final String KIND_SHARE = "share";
	public static final String KIND_GAME_REQUEST = "game_request";

	// request extras
	public static final String EXTRA_PERMISSIONS = "permissions";
	public static final String EXTRA_CONTENT_URL = "content_url";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_FILTERS = "filters";
	// result extras
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_USER_NAME = "user_name";
	public static final String EXTRA_POST_ID = "post_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_TO = "to";
	public static final String EXTRA_ERROR = "error";

	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		addText("Facebook (app " + FacebookSdk.getApplicationId() + ")");

		String kind = getIntent().getStringExtra(EXTRA_KIND);
		if (KIND_LOGIN.equals(kind)) {
			showLogin();
		} else if (KIND_SHARE.equals(kind)) {
			showShare();
		} else {
			showGameRequest();
		}
		addButton("Cancel", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		setContentView(layout);
	}

	private void showLogin() {
		ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
		addText("Log in to share: " + TextUtils.join(", ", permissions));
		final EditText name = addEdit("User name");
		addButton("Log in", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String userName = name.getText().toString().trim();
				Intent data = new Intent();
				// Unlike the real SDK, no Facebook account is checked: any non-blank name logs in,
				// with an id built from its hash ("a", hash 97, gives 100000000000097). A blank
				// name still returns RESULT_OK, but with an error extra that CallbackManager turns
				// into onError.
				if (userName.length() == 0) {
					data.putExtra(EXTRA_ERROR, "No user name given");
				} else {
					// a stable id for each name
					data.putExtra(EXTRA_USER_ID, String.valueOf(100000000000000L + (userName.hashCode() & 0xffffffffL)));
					data.putExtra(EXTRA_USER_NAME, userName);
				}
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	private void showShare() {
		addText("Share " + getIntent().getStringExtra(EXTRA_CONTENT_URL));
		addButton("Share", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// Nothing is posted: the post id is only the current time in milliseconds.
				data.putExtra(EXTRA_POST_ID, String.valueOf(System.currentTimeMillis()));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	private void showGameRequest() {
		addText(getIntent().getStringExtra(EXTRA_MESSAGE) + " (to " + getIntent().getStringExtra(EXTRA_FILTERS) + ")");
		final EditText friends = addEdit("Friend ids, comma separated");
		addButton("Send", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> to = new ArrayList<String>();
				for (String id : friends.getText().toString().split(",")) {
					if (id.trim().length() > 0) {
						to.add(id.trim());
					}
				}
				Intent data = new Intent();
				// The recipients are the typed ids, never checked against a friend list; if none
				// are typed, the result carries an error.
				if (to.isEmpty()) {
					data.putExtra(EXTRA_ERROR, "No friend chosen");
				} else {
					data.putExtra(EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
					data.putStringArrayListExtra(EXTRA_TO, to);
				}
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	private void addText(String text) {
		TextView view = new TextView(this);
		view.setText(text);
		layout.addView(view);
	}

	private EditText addEdit(String hint) {
		EditText edit = new EditText(this);
		edit.setHint(hint);
		layout.addView(edit);
		return edit;
	}

	private void addButton(String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		layout.addView(button);
	}
}
