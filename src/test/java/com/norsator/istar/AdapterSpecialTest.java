/*
 * Drives the special adapter's Facebook invite and share and its tutorial begin and complete
 * through a launched game, and checks what reaches the caller's listener. Each test launches
 * through GameHarness and records a role with logCreateRole. It then invokes an API and plays the
 * Facebook side: it finds the activity the game started and feeds a result back to it with answer.
 * The listener stores each callback's code and share role id, and keeps the last data so invite
 * fields can be read.
 */
package com.norsator.istar;

import static com.lanvelor.fnsdk.platform.FNApiIStar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.FacebookActivity;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.platform.FNSpecialAdapterIStar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class AdapterSpecialTest extends GameHarness {
	/**
	 * One entry per listener call: the code plus the share role id, or null when no data came, so
	 * tests compare both with Arrays.asList.
	 */
	private final List<Object[]> callbacks = new ArrayList<Object[]>();
	/**
	 * Data of the most recent callback; it is null after a callback that carried none, which the
	 * cancelled invite checks.
	 */
	private SsjjFNParams lastData;
	private final SsjjFNListener listener = new SsjjFNListener() {
		@Override
		public void onCallback(int code, String msg, SsjjFNParams data) {
			callbacks.add(new Object[] {code, data == null ? null : data.get(param_facebook_share_roleid)});
			lastData = data;
		}
	};

	@Before
	public void oneInitOnly() {
		// init adds the four names to a static list each time a test launches the game
		FNSpecialAdapterIStar.getFuncNameList().clear();
	}

	/** The screen the game started last for cls, built and shown. */
	private <T extends Activity> T started(Class<T> cls, Activity from) {
		// Skips started intents of other classes, so a login screen queued before the wanted page
		// does not get in the way; running out gives null and fails the assert.
		Intent intent;
		do {
			intent = shadowOf(from).getNextStartedActivity();
		} while (intent != null && !cls.getName().equals(intent.getComponent().getClassName()));
		assertNotNull(cls.getName() + " not started", intent);
		// Builds the screen from the intent the game sent, so it sees the same extras, and takes
		// it through create, start and resume.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Answers the page's Facebook screen started with requestCode. */
	private static void answer(Activity page, int requestCode, int resultCode, Intent data) {
		// Pops for-result requests until one has the wanted request code, dropping earlier ones.
		// The result is then handed back to the page as Android would, and idle lets the page's
		// follow-up run.
		ShadowActivity.IntentForResult request;
		do {
			request = shadowOf(page).getNextStartedActivityForResult();
		} while (request != null && request.requestCode != requestCode);
		assertNotNull("no request " + requestCode, request);
		shadowOf(page).receiveResult(request.intent, resultCode, data);
		idle();
	}

	/**
	 * Finds the SharePage the game started and answers its Facebook share request, returning the
	 * page so callers can check it finished.
	 */
	private Activity share(int resultCode, Intent data) {
		SharePage page = started(SharePage.class, game);
		answer(page, FacebookActivity.SHARE_REQUEST_CODE, resultCode, data);
		return page;
	}

	@Test
	public void bbsDialogListsTheFunctionsAndShares() throws Exception {
		launch();
		assertTrue(game.getAdapter().isSurportFunc("showBBS"));
		assertFalse(game.getAdapter().isSurportFunc("pay"));
		for (String api : new String[] {api_facebook_invite, api_facebook_share, api_tutorial_begin, api_tutorial_complete}) {
			assertTrue(api, game.getSpecialAdapter().isSurportApi(api));
		}
		assertFalse(game.getSpecialAdapter().isSurportApi("istar_api_other"));

		game.getAdapter().logCreateRole("r7", "Hero", "s1", "Server 1");
		game.getAdapter().showBBS(game);
		Dialog bbs = dialog();
		// The dialog content holds a scroller whose first child is the button column.
		ViewGroup scroller = (ViewGroup) ((ViewGroup) bbs.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(4, ((ViewGroup) scroller.getChildAt(0)).getChildCount());
		Button shareButton = (Button) scroller.findViewWithTag(api_facebook_share);
		assertEquals(api_facebook_share, shareButton.getText());
		click(shareButton);
		share(Activity.RESULT_OK, new Intent().putExtra(FacebookActivity.EXTRA_POST_ID, "p1"));
		// This share is not made through the test's listener, so the fnsdk log is what shows the
		// recorded role id was used.
		assertTrue(ShadowLog.getLogsForTag("fnsdk").toString().contains("share success, roleId: r7"));
		bbs.onBackPressed();
		assertFalse(bbs.isShowing());
	}

	@Test
	public void shareGivesTheRoleIdOnSuccessElseCodeOne() throws Exception {
		launch();
		game.getAdapter().logCreateRole("r7", "Hero", "s1", "Server 1");
		game.getSpecialAdapter().invoke(game, api_facebook_share, null, listener);
		idle();
		Activity page = share(Activity.RESULT_OK, new Intent().putExtra(FacebookActivity.EXTRA_POST_ID, "p1"));
		// The share page finishes itself once answered.
		assertTrue(page.isFinishing());
		assertEquals(Arrays.asList(0, "r7"), Arrays.asList(callbacks.get(0)));

		game.getSpecialAdapter().invoke(game, api_facebook_share, null, listener);
		idle();
		share(Activity.RESULT_CANCELED, null);
		game.getSpecialAdapter().invoke(game, api_facebook_share, null, listener);
		idle();
		share(Activity.RESULT_OK, new Intent().putExtra(FacebookActivity.EXTRA_ERROR, "failed"));
		Bundle unreadable = new Bundle();
		unreadable.putString("CallbackResult", "{}");
		// ListenerShare still holds the listener from the last invoke, so this unreadable result
		// reaches the test's listener as the fourth callback.
		DataStorage.ListenerShare.refreshActivity(unreadable);
		assertEquals(4, callbacks.size());
		assertEquals(Arrays.asList(1, null), Arrays.asList(callbacks.get(1)));
		assertEquals(Arrays.asList(1, null), Arrays.asList(callbacks.get(2)));
		assertEquals(Arrays.asList(1, null), Arrays.asList(callbacks.get(3)));
	}

	@Test
	public void inviteLogsInToFacebookThenSendsTheGameRequest() throws Exception {
		launch();
		game.getAdapter().logCreateRole("r7", "Hero", "s1", "Server 1");
		game.getSpecialAdapter().invoke(game, api_facebook_invite, null, listener);
		idle();
		// Wraps the listener the adapter stored in DataStorage, so the raw CallbackResult string
		// can be read and still forwarded to the adapter.
		final InvitePage.DialogListener_Invite adapterListener = DataStorage.ListenerInvite;
		final List<String> results = new ArrayList<String>();
		DataStorage.ListenerInvite = new InvitePage.DialogListener_Invite() {
			@Override
			public void refreshActivity(Bundle bundle) {
				results.add(bundle.getString("CallbackResult"));
				adapterListener.refreshActivity(bundle);
			}
		};
		InvitePage invite = invite();
		answer(invite, FacebookActivity.GAME_REQUEST_CODE, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(FacebookActivity.EXTRA_TO, new ArrayList<String>(Arrays.asList("7", "8"))));
		assertTrue(invite.isFinishing());
		JSONObject result = new JSONObject(results.get(0));
		assertEquals("4242", result.getString("My"));
		assertEquals("r7", result.getString("RoleId"));
		assertEquals("[\"7\",\"8\"]", result.getJSONArray("ToFriend").toString());
		assertEquals(0, callbacks.get(0)[0]);
		assertEquals("4242", lastData.get(param_facebook_invite_my));

		// a cancelled game request answers without ToFriend
		game.getSpecialAdapter().invoke(game, api_facebook_invite, null, listener);
		idle();
		answer(invite(), FacebookActivity.GAME_REQUEST_CODE, Activity.RESULT_CANCELED, null);
		assertEquals(2, callbacks.size());
		assertEquals(Arrays.asList(1, null), Arrays.asList(callbacks.get(1)));
		// A cancelled request calls back with null data, which lastData shows.
		assertNull(lastData);
	}

	/** Logs the player in to Facebook and returns the invite page that follows. */
	private InvitePage invite() {
		// Login answers with user id 4242, which the invite page receives as my_uid and later
		// returns as My. The login screen finishes once it has started the invite page.
		Activity login = started(FacebookLoginState.class, game);
		answer(login, FacebookActivity.LOGIN_REQUEST_CODE, Activity.RESULT_OK,
				new Intent().putExtra(FacebookActivity.EXTRA_USER_ID, "4242").putExtra(FacebookActivity.EXTRA_USER_NAME, "Ann"));
		InvitePage invite = started(InvitePage.class, login);
		assertEquals("4242", invite.getIntent().getStringExtra("my_uid"));
		assertTrue(login.isFinishing());
		return invite;
	}

	@Test
	public void tutorialEventsAreLoggedWithoutCallback() throws Exception {
		launch();
		// Only events after this count are compared, so events logged during the launch do not
		// matter.
		int events = FirebaseAnalytics.getLoggedEvents().size();
		game.getSpecialAdapter().invoke(game, api_tutorial_begin, null, listener);
		game.getSpecialAdapter().invoke(game, api_tutorial_complete, null, listener);
		idle();
		List<String> logged = FirebaseAnalytics.getLoggedEvents();
		assertEquals(Arrays.asList("tutorial_begin", "tutorial_complete"), logged.subList(events, logged.size()));
		List<String> facebook = AppEventsLogger.getLoggedEvents();
		assertEquals("fb_mobile_tutorial_completion", facebook.get(facebook.size() - 1));
		assertTrue(callbacks.isEmpty());
	}
}
