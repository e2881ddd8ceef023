/*
 * Plays through the login dialogs against the server the harness starts, checking field errors,
 * toasts, which dialog comes next and what the user listener receives. Dialogs are found by
 * resource id name. clickTo and next wait for a dialog newer than the current one that holds a
 * given view, because some buttons open it at once and others only after a server reply. Saved
 * gameSave preferences and static DataStorage fields decide which dialog a launch opens. So
 * restart clears the statics but keeps preferences, to act as a fresh process.
 */
package com.norsator.istar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

import java.io.File;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The login screens as a player goes through them, from the game's launcher to onLoginSucceed. */
public class LoginTest extends GameHarness {
	/**
	 * Toast text that every login-dialog button shows when no network is active.
	 */
	private static final String OFFLINE = "網路尚未連線";

	/** Waits for a dialog newer than the one shown now that holds the view idName. */
	private Dialog next(final String idName) throws Exception {
		final Dialog before = dialog();
		// Compares by identity with the dialog shown on entry, so a re-shown old dialog does not
		// count. Polls up to the harness's 20-second limit and fails naming idName.
		assertTrue(idName, waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return dialog() != before && dialog().isShowing() && dialog().findViewById(id(idName)) != null;
			}
		}));
		return dialog();
	}

	private Dialog clickTo(Dialog d, String button, String idInNext) throws Exception {
		// Captured before the click. If next captured it after the click, a new dialog opened
		// synchronously would count as the old one and never match, so that case is checked here
		// right after the click.
		Dialog before = dialog();
		click(view(d, button));
		if (dialog() != before && dialog().findViewById(id(idInNext)) != null) {
			return dialog();
		}
		return next(idInNext);
	}

	/**
	 * Takes pairs of view name and text; an odd count throws on the last name.
	 */
	private void type(Dialog d, String... nameText) {
		for (int i = 0; i < nameText.length; i += 2) {
			((EditText) view(d, nameText[i])).setText(nameText[i + 1]);
		}
	}

	private String text(Dialog d, String name) {
		return String.valueOf(((TextView) view(d, name)).getText());
	}

	private String error(Dialog d, String name) {
		// String.valueOf turns a missing error into the text "null".
		return String.valueOf(((EditText) view(d, name)).getError());
	}

	private String toastAfter(final int requests, final String path) throws Exception {
		// Waits first for at least requests calls on path, so the toast read follows that reply
		// rather than an earlier one.
		assertTrue(waitForRequests(path, requests));
		assertTrue(waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		}));
		return ShadowToast.getTextOfLatestToast();
	}

	/** Start game on the StartGame / BindingIngame dialog until the game's user listener has the user. */
	private SsjjFNUser startGame(Dialog d) throws Exception {
		// The count is taken before the click, so the user returned is the one this start added,
		// even when earlier logins are in the list.
		final int before = users.size();
		click(view(d, "ingame"));
		assertTrue(waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return users.size() > before;
			}
		}));
		return users.get(before);
	}

	/** A new launch of the app: the process state is gone, preferences and external storage stay. */
	private Dialog restart() throws Exception {
		DataStorage.auToken = "";
		DataStorage.userName = "";
		set(HomePage.class, "JArray", null);
		launch();
		return dialog();
	}

	/**
	 * Writes the keys a launch reads to pick its dialog; commit writes them synchronously, so they
	 * are stored before the next launch.
	 */
	private void saveUser(String user, String token) {
		app.getSharedPreferences("gameSave", Context.MODE_PRIVATE).edit().putString("game_user", user)
				.putString("authToken", token).commit();
	}

	/**
	 * Opens registration from home through prompt, enters the same password twice, and waits for
	 * the start-game dialog that follows success.
	 */
	private Dialog register(Dialog home, String account, String password) throws Exception {
		Dialog regist = clickTo(home, "prompt", "regist");
		type(regist, "editText1", account, "editText2", password, "editText3", password);
		click(view(regist, "regist"));
		return next("return_page2");
	}

	@Test
	public void memberLogsInOnHomePage() throws Exception {
		launch();
		Dialog home = dialog();
		click(view(home, "member"));
		assertEquals("Please enter User ID", error(home, "editText1"));
		type(home, "editText1", "bob1");
		click(view(home, "member"));
		assertEquals("Please enter password", error(home, "editText2"));
		type(home, "editText2", "abc");
		click(view(home, "member"));
		assertEquals(" Please use at least 6 characters", error(home, "editText2"));
		// Zero requests shows the three errors were caught before any network call.
		assertEquals(0, server.received("/api/member/login").size());
		type(home, "editText2", "wrong12");
		click(view(home, "member"));
		assertEquals("account or password error", toastAfter(1, "/api/member/login"));

		Dialog start = register(home, "bob1", "secret1");
		home = clickTo(start, "return_page2", "member");
		assertEquals("bob1", text(home, "editText1"));
		type(home, "editText1", "", "editText2", "");
		click(view(home, "NamePassword"));
		// pop is a static HomePage field holding the account popup, read by reflection.
		ListView list = (ListView) ((PopupWindow) get(HomePage.class, "pop")).getContentView().findViewById(id("mylist"));
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("bob1", text(home, "editText1"));
		assertEquals("secret1", text(home, "editText2"));
		start = clickTo(home, "member", "return_page2");
		assertEquals("bob1", text(start, "uid"));
		// Index 1, because index 0 was the wrong-password attempt.
		assertEquals("bob1", server.received("/api/member/login").get(1).getString("account"));
	}

	@Test
	public void startGameEntersTheGameAndComesBackForTheSavedMember() throws Exception {
		launch();
		Dialog start = register(dialog(), "dana3", "secret3");
		SsjjFNUser user = startGame(start);
		assertEquals("dana3", user.name);
		JSONObject ext = new JSONObject(user.ext);
		assertEquals("tccy" + user.uid, ext.getString("game_account"));
		assertEquals("tccy", ext.getString("game"));
		assertTrue(ext.getString("gameToken").length() > 0);
		assertEquals("2011", ext.getString("fnpid"));
		assertEquals("1524108107482030", ext.getString("fngid"));

		start = restart();
		assertEquals("dana3", text(start, "uid"));
		assertEquals(user.uid, startGame(start).uid);
		assertFalse(start.isShowing());
	}

	@Test
	public void startGameChoosesCurrentLoginSavedMemberSavedGuestOrHomePage() throws Exception {
		saveUser("alice", "stale-token");
		launch();
		Dialog start = dialog();
		assertEquals("alice", text(start, "uid"));
		click(view(start, "ingame"));
		assertEquals("authToekn", toastAfter(1, "/api/member/stargame"));
		assertTrue(users.isEmpty());

		saveUser("fay@facebook", "t");
		assertNotNull(view(restart(), "return_page2"));
		saveUser("guest7@tmp", "t");
		Dialog binding = restart();
		assertEquals("guest7@tmp", text(binding, "uid"));
		assertNotNull(view(clickTo(binding, "return_page3", "member"), "member"));
		saveUser("erin@mail.example", "t");
		assertNotNull(view(restart(), "return_page2"));
		// Set directly rather than through restart, which would clear them; this login is shown
		// over the saved user.
		DataStorage.auToken = "token";
		DataStorage.userName = "carl";
		launch();
		assertEquals("carl", text(dialog(), "uid"));
		saveUser("", "");
		assertNotNull(view(restart(), "member"));
	}

	@Test
	public void guestPlaysThenBindsTheGuestAccount() throws Exception {
		// The zh language makes the dialogs show the Chinese error texts that the asserts expect.
		app.getSharedPreferences("gameSave", Context.MODE_PRIVATE).edit().putString("Language", "zh").commit();
		launch();
		Dialog start = clickTo(dialog(), "Noregist", "return_page2");
		String guest = text(start, "uid");
		assertTrue(guest, guest.endsWith("@tmp"));
		SsjjFNUser user = startGame(start);
		assertEquals(guest, user.name);

		Dialog binding = restart();
		assertEquals(guest, text(binding, "uid"));
		assertEquals(user.uid, startGame(binding).uid);
		binding = restart();
		Dialog bind = clickTo(binding, "nowbinding", "bindingaccount");
		type(bind, "editText1", "erin4", "editText2", "abc");
		click(view(bind, "bindingaccount"));
		assertEquals("密碼必須是6~12位數的英數！", error(bind, "editText2"));
		type(bind, "editText2", "secret4", "editText3", "secret5");
		click(view(bind, "bindingaccount"));
		assertEquals("兩次輸入密碼不一致!", error(bind, "editText3"));
		assertEquals(0, server.received("/api/member/bindingaccount").size());
		type(bind, "editText3", "secret4");
		click(view(bind, "bindingaccount"));
		start = next("return_page2");
		assertEquals("erin4", text(start, "uid"));
		user = startGame(start);
		assertEquals("erin4", user.name);
		assertEquals(users.get(0).uid, user.uid);
	}

	@Test
	public void facebookLoginComesBackThroughTheGame() throws Exception {
		launch();
		click(view(dialog(), "facebook"));
		ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
		assertEquals("com.facebook.FacebookActivity", signIn.intent.getComponent().getClassName());
		shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK,
				new Intent().putExtra("user_id", "100000123").putExtra("user_name", "Fay"));
		Dialog start = next("return_page2");
		assertEquals("100000123@facebook", text(start, "uid"));
		assertEquals("100000123", server.received("/api/member/facebook").get(0).getString("openId"));
		assertEquals("100000123@facebook", startGame(start).name);
	}

	@Test
	public void registerKeepsTheAccountAndItsPicture() throws Exception {
		app.getSharedPreferences("gameSave", Context.MODE_PRIVATE).edit().putString("Language", "zh").commit();
		launch();
		Dialog regist = clickTo(dialog(), "prompt", "regist");
		String[][] errors = {
				{"a-b", "", "", "editText1", "請輸入英文+數字之帳號組合"},
				{"gus5", "", "", "editText2", "請輸入密碼！"},
				{"gus5", "secret5secret", "", "editText2", "密碼必須是6~12位數的英數！"},
				{"gus5", "secret5", "", "editText3", "請輸入密碼！"},
				{"gus5", "secret5", "secret6", "editText3", "兩次輸入密碼不一致!"}};
		for (String[] e : errors) {
			type(regist, "editText1", e[0], "editText2", e[1], "editText3", e[2]);
			click(view(regist, "regist"));
			assertEquals(e[4], error(regist, e[3]));
		}
		assertEquals(0, server.received("/api/member/regist").size());
		Dialog home = clickTo(regist, "callback", "member");

		Dialog start = register(home, "gus5", "secret5");
		assertEquals("gus5", text(start, "uid"));
		Cursor saved = new SQLiteDB(app).select();
		assertTrue(saved.moveToFirst());
		assertEquals("gus5", saved.getString(saved.getColumnIndex("_name")));
		assertEquals("secret5", saved.getString(saved.getColumnIndex("_password")));
		String[] pictures = new File(Environment.getExternalStorageDirectory(), "iStar").list();
		assertEquals(1, pictures.length);
		assertTrue(pictures[0], pictures[0].startsWith("gus5_") && pictures[0].endsWith(".png"));

		regist = clickTo(clickTo(start, "return_page2", "member"), "prompt", "regist");
		type(regist, "editText1", "gus5", "editText2", "secret5", "editText3", "secret5");
		click(view(regist, "regist"));
		// Two requests: the first registration and this repeat, which the server rejects.
		assertEquals("account has been used", toastAfter(2, "/api/member/regist"));
	}

	@Test
	public void languageChoiceIsSavedAndShown() throws Exception {
		launch();
		Dialog home = dialog();
		assertEquals("Email Account ID", String.valueOf(((EditText) view(home, "editText1")).getHint()));
		assertEquals(R.drawable.login_en, drawable(home, "member"));
		home = clickTo(clickTo(home, "language", "tw"), "tw", "member");
		assertEquals("請輸入Email帳號", String.valueOf(((EditText) view(home, "editText1")).getHint()));
		assertEquals(R.drawable.login, drawable(home, "member"));
		type(home, "editText1", "bob1", "editText2", "abc");
		click(view(home, "member"));
		assertEquals("密碼必須是6~12位數的英數！", error(home, "editText2"));

		home = restart();
		assertEquals("請輸入Email帳號", String.valueOf(((EditText) view(home, "editText1")).getHint()));
		home = clickTo(clickTo(home, "language", "en"), "en", "member");
		assertEquals(R.drawable.login_directly_en, drawable(home, "Noregist"));
		assertEquals("en", app.getSharedPreferences("gameSave", Context.MODE_PRIVATE).getString("Language", ""));
	}

	private int drawable(Dialog d, String name) {
		// The resource id the button's drawable was loaded from, which tells which picture is
		// shown.
		return shadowOf(((ImageButton) view(d, name)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void termsLinksOpenTheProvisionScreen() throws Exception {
		saveUser("guest8@tmp", "t");
		launch();
		Dialog bind = clickTo(dialog(), "nowbinding", "bindingaccount");
		Dialog home = clickTo(bind, "callback", "member");
		Dialog regist = clickTo(home, "prompt", "regist");
		for (Dialog d : new Dialog[] {bind, home, regist}) {
			click(view(d, "check_message"));
			Intent terms = shadowOf(game).getNextStartedActivity();
			assertEquals(Provision.class.getName(), terms.getComponent().getClassName());
			assertNotNull(app.getPackageManager().resolveActivity(terms, 0));
		}
	}

	@Test
	public void withoutNetworkEachButtonSaysSoAndSendsNothing() throws Exception {
		saveUser("guest9@tmp", "t");
		launch();
		Dialog binding = dialog();
		// Network is removed only after the dialog is shown, so only the buttons' handling is
		// under test.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (String button : new String[] {"ingame", "return_page3", "nowbinding"}) {
			ShadowToast.reset();
			click(view(binding, button));
			assertEquals(button, OFFLINE, ShadowToast.getTextOfLatestToast());
			assertSame(binding, dialog());
		}
		saveUser("", "");
		Dialog home = restart();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		type(home, "editText1", "bob1", "editText2", "secret1");
		for (String button : new String[] {"member", "Noregist", "facebook", "prompt", "language", "check_message"}) {
			ShadowToast.reset();
			click(view(home, button));
			assertEquals(button, OFFLINE, ShadowToast.getTextOfLatestToast());
			assertSame(home, dialog());
		}
		// A short wait and an idle give any delayed work from the clicks time to start an activity
		// or send a request before the checks.
		Thread.sleep(300);
		idle();
		assertNull(shadowOf(game).getNextStartedActivity());
		for (String api : new String[] {"login", "directplay", "stargame"}) {
			assertEquals(0, server.received("/api/member/" + api).size());
		}
	}
}
