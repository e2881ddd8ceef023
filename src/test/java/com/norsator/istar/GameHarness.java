package com.norsator.istar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.BillingService;
import com.elbetro.android.tccy.GameActivity;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.norsator.platform.PlatformServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the game the way a player does: the platform stand-in on 127.0.0.1, platformUrl pointed at
 * it, the game's launcher activity creating and initing the adapters. The SDK keeps its state in
 * statics, which outlive one test in Robolectric's class loader, so they are set back first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	protected Application app;
	protected PlatformServer server;
	protected ActivityController<GameActivity> controller;
	protected GameActivity game;
	protected final List<SsjjFNUser> users = new ArrayList<SsjjFNUser>();
	protected int logouts;

	@Before
	public void startPlatform() throws Exception {
		set(DataCached.class, "dataLogFinished", false);
		set(HomePage.class, "JArray", null);
		DataStorage.auToken = "";
		DataStorage.userName = "";
		DataStorage.reg_status = "";
		BillingService.purchases.clear();
		resetClicks();
		app = RuntimeEnvironment.getApplication();
		Bundle meta = metaData();
		server = new PlatformServer(meta.getString("companyKey"), meta.getString("IvAES"), meta.getString("KeyAES"));
		meta.putString("platformUrl", server.start());
	}

	@After
	public void stopPlatform() throws Exception {
		// A request still in flight would answer into the next test's screens.
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pool.getActiveCount() == 0;
			}
		});
		idle();
		Thread heartBeat = (Thread) get(DataCached.class, "t1");
		if (heartBeat != null) {
			heartBeat.interrupt();
		}
		server.stop();
	}

	protected Bundle metaData() {
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
	}

	/** Starts the game; its init logs in. Users that log in are kept in {@link #users}. */
	protected GameActivity launch() throws Exception {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		game.getAdapter().setUserListener(new SsjjFNUserListener() {
			@Override
			public void onLoginSucceed(SsjjFNUser user) {
				users.add(user);
			}

			@Override
			public void onLogout() {
				logouts++;
			}
		});
		idle();
		return game;
	}

	/** Guest play from the login dialog (Noregist, then start game): the user the game then has. */
	protected SsjjFNUser playAsGuest() throws Exception {
		launch();
		click(view(dialog(), "Noregist"));
		assertTrue(waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return dialog().findViewById(id("ingame")) != null;
			}
		}));
		click(view(dialog(), "ingame"));
		assertTrue(waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !users.isEmpty();
			}
		}));
		return users.get(0);
	}

	/** Runs what is queued on the main thread. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background work (AsyncTask, the platform) finish until the condition holds. */
	protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Waits for the platform to have received requests on a path. */
	protected boolean waitForRequests(final String path, final int count) throws Exception {
		return waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.received(path).size() >= count;
			}
		});
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T view(Dialog dialog, String name) {
		return (T) dialog.findViewById(id(name));
	}

	/** Clicks like a player who waits between taps: the SDK's double-click guards are set back. */
	protected void click(View view) throws Exception {
		resetClicks();
		view.performClick();
		idle();
	}

	protected static void resetClicks() throws Exception {
		for (Class<?> c : new Class<?>[] {StoreProcesser.class, StartGame.class, HomePage.class, Regist.class,
				BindingIngame.class, BindingAccount.class, PayPage.class}) {
			set(c, "lastClickTime", 0L);
		}
	}

	protected static void set(Class<?> c, String name, Object value) throws Exception {
		Field field = c.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected static Object get(Class<?> c, String name) throws Exception {
		Field field = c.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}
}
