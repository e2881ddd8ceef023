/*
 * Drives the game adapter after a guest login and checks the reports it posts to the platform's
 * log endpoints, the analytics events it logs and its heart-beat thread. Each test starts through
 * the harness, calls adapter methods, then waits until the fake server holds the expected number
 * of posts before reading them by index. A reflection helper reads private fields such as the
 * saved level and server of the adapter.
 */
package com.norsator.istar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookActivity;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class AdapterLogsTest extends GameHarness {
	private static final String LEVEL = "/api/log/gameRoleLevelUp", ENTER = "/api/log/gameRoleLogin", BEAT = "/api/log/heartBeat";

	/**
	 * Waits until index + 1 posts to path have arrived, so index 0 is the first one; the path is
	 * the failure message.
	 */
	private JSONObject report(String path, int index) throws Exception {
		assertTrue(path, waitForRequests(path, index + 1));
		return server.received(path).get(index);
	}

	/** Asserts the ids of a report: user, game account, server, role. */
	private void assertIds(JSONObject report, String uid, String server, String role) throws Exception {
		assertEquals(uid, report.getString("userId"));
		assertEquals("tccy", report.getString("game"));
		// The game account always comes from the first user's uid, even in reports sent under
		// another userId, as with u9 below.
		assertEquals("tccy" + users.get(0).uid, report.getString("gameAccount"));
		assertEquals(server, report.getString("gameServer"));
		assertEquals(role, report.getString("roleId"));
		assertEquals("Hero", report.getString("roleName"));
	}

	private static Thread heartBeat() throws Exception {
		return (Thread) get(DataCached.class, "t1");
	}

	@Test
	public void roleLogsReachThePlatformWithTheAdapterIds() throws Exception {
		playAsGuest();
		SsjjFNAdapter adapter = game.getAdapter();
		String uid = users.get(0).uid;
		JSONObject ext = new JSONObject(users.get(0).ext);
		assertEquals("guest" + uid + "@tmp", users.get(0).name);
		assertEquals("guest" + uid + "@tmp", ext.getString("user_name"));
		assertEquals("tccy" + uid, ext.getString("game_account"));
		assertEquals("tccy", ext.getString("game"));
		assertEquals("2011", ext.getString("fnpid"));
		assertEquals("1524108107482030", ext.getString("fngid"));
		assertTrue(ext.getString("gameToken").length() > 0 && ext.getString("loginTime").length() > 0);

		// A blank user id does not replace the guest uid: the report below still carries uid.
		adapter.logLoginFinish(" ");
		adapter.logSelectServer("5", "Hero", "s1");
		// The first level report comes from logCreateRole, with level 1 instead of the 5 stored
		// here.
		assertEquals("5", get(adapter, "mRoleLevel"));
		assertEquals("s1", get(adapter, "mServerId"));
		adapter.logCreateRole("r1", "Hero", "s1", "Server 1");
		JSONObject created = report(LEVEL, 0);
		assertIds(created, uid, "s1", "r1");
		assertEquals("1", created.getString("roleLevel"));

		// The new server s2 replaces s1, while role r1 stays from logCreateRole.
		adapter.logRoleLevel("12", "s2");
		JSONObject levelUp = report(LEVEL, 1);
		assertIds(levelUp, uid, "s2", "r1");
		assertEquals("12", levelUp.getString("roleLevel"));
		// A level-up is also sent to Firebase as level_up with level as the long 12, and to
		// Facebook as level achieved.
		List<Bundle> firebase = FirebaseAnalytics.getLoggedParams();
		assertEquals("level_up", last(FirebaseAnalytics.getLoggedEvents()));
		assertEquals(12L, firebase.get(firebase.size() - 1).getLong("level"));
		assertEquals("fb_mobile_level_achieved", last(AppEventsLogger.getLoggedEvents()));

		adapter.logLoginFinish("u9");
		// "ten" is not a number, so the report falls back to level 1; the userId is now u9.
		adapter.logRoleLevel("ten", "s2");
		JSONObject notANumber = report(LEVEL, 2);
		assertIds(notANumber, "u9", "s2", "r1");
		assertEquals("1", notANumber.getString("roleLevel"));

		// a login value the platform leaves out is left out of ext
		Bundle partial = new Bundle();
		partial.putString("userId", "7");
		// A login bundle holding only userId gives a second user whose ext keeps just the fixed
		// fnpid and fngid.
		DataStorage.Listener.refreshActivity(partial);
		assertEquals("7", users.get(1).uid);
		assertEquals("{\"fnpid\":\"2011\",\"fngid\":\"1524108107482030\"}", users.get(1).ext);
	}

	@Test
	public void enterGameStartsOneHeartBeatWhileStarted() throws Exception {
		playAsGuest();
		SsjjFNAdapter adapter = game.getAdapter();
		String uid = users.get(0).uid;
		adapter.logEnterGame("r1", "Hero", "3", "s1", "Server 1");
		assertIds(report(ENTER, 0), uid, "s1", "r1");
		assertIds(report(BEAT, 0), uid, "s1", "r1");
		Thread beat = heartBeat();
		assertTrue(beat.isAlive());

		// A second enter posts another login report but must not start a second heart-beat thread.
		adapter.logEnterGame("r1", "Hero", "3", "s1", "Server 1");
		report(ENTER, 1);
		assertSame(beat, heartBeat());

		// Stopping the game clears the alive flag and starting it sets the flag again.
		controller.pause().stop();
		assertEquals(false, get(DataCached.class, "isAlive"));
		controller.start();
		assertEquals(true, get(DataCached.class, "isAlive"));
	}

	@Test
	public void exitSendsALastBeatLogoutAndExitDialogAnswer() throws Exception {
		playAsGuest();
		SsjjFNAdapter adapter = game.getAdapter();
		adapter.logEnterGame("r1", "Hero", "3", "s1", "Server 1");
		report(BEAT, 0);
		Thread beat = heartBeat();
		final int[] answers = new int[2];
		// The exit callback must run before exit returns, exactly once.
		adapter.exit(new SsjjFNExitListener() {
			@Override
			public void onCompleted() {
				answers[0]++;
			}
		});
		assertEquals(1, answers[0]);
		// Exit sends one last heart beat with the same ids.
		assertIds(report(BEAT, 1), users.get(0).uid, "s1", "r1");
		// Joins both the thread seen at enter and whatever t1 holds now; each gets 2 seconds and
		// both must have ended.
		beat.join(2000);
		heartBeat().join(2000);
		assertFalse(beat.isAlive() || heartBeat().isAlive());
		// Exit also releases the billing processor, so its delayed onBillingInitialized is
		// skipped.
		assertTrue((Boolean) get(get(DataCached.class, "bp"), "released"));

		adapter.logout(game);
		// logouts counts the harness's logout callbacks; one logout call gives one.
		assertEquals(1, logouts);
		adapter.showPlatformExitDialog(new SsjjFNExitDialogListener() {
			@Override
			public void onExit() {
				answers[1]++;
			}
		});
		assertEquals(1, answers[1]);
	}

	@Test
	public void resumeKeepsTheAdvertisingIdAndResultsGoToFacebook() throws Exception {
		launch();
		set(Storage.class, "google_play_id", "");
		// The advertising id was cleared just before, so a matching value afterwards shows that
		// resume fetched it again.
		controller.pause().resume();
		final String id = AdvertisingIdClient.getAdvertisingIdInfo(app).getId();
		assertTrue(waitFor(() -> id.equals(get(Storage.class, "google_play_id"))));

		// the Facebook login of the login dialog answers through the game's onActivityResult
		click(view(dialog(), "facebook"));
		// The Facebook button starts the Facebook login activity for a result; the answer with
		// user id 4242 has to reach the member facebook API as openId.
		ShadowActivity.IntentForResult login = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(FacebookActivity.LOGIN_REQUEST_CODE, login.requestCode);
		shadowOf(game).receiveResult(login.intent, Activity.RESULT_OK,
				new Intent().putExtra(FacebookActivity.EXTRA_USER_ID, "4242").putExtra(FacebookActivity.EXTRA_USER_NAME, "Ann"));
		assertEquals("4242", report("/api/member/facebook", 0).getString("openId"));
	}

	private static String last(List<String> list) {
		return list.get(list.size() - 1);
	}

	/**
	 * Reads a field declared on the object's own runtime class, private or not; a field inherited
	 * from a superclass is not found.
	 */
	private static Object get(Object o, String name) throws Exception {
		java.lang.reflect.Field field = o.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(o);
	}
}
