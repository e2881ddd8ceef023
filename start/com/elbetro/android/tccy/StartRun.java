/*
 * Launches the game against a local platform server, then prints each visible view of the latest
 * dialog that has an app resource id, with text and hint for text views, and how many deviceStart
 * requests reached the server before stopping it.
 */
package com.elbetro.android.tccy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsator.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the platform stand-in on 127.0.0.1, points platformUrl at it, launches the game's
 * launcher activity (which inits the adapter and logs in) and prints the dialog it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Bundle meta = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		PlatformServer server = new PlatformServer(meta.getString("companyKey"),
				meta.getString("IvAES"), meta.getString("KeyAES"));
		meta.putString("platformUrl", server.start());
		Robolectric.buildActivity(GameActivity.class).setup();
		// Forty rounds of idle plus a 50 ms sleep, about two seconds, give background work time to
		// post results that idle then runs.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("The screen shows: " + (dialog == null ? "no dialog" : "a dialog"));
		if (dialog != null) {
			print(dialog.getWindow().getDecorView());
		}
		System.out.println("DeviceStart reports received: " + server.received("/api/game/deviceStart").size());
		server.stop();
	}

	private static void print(View view) {
		// A hidden view is skipped with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only app resource ids, whose top byte is 0x7f, have entry names to print; other ids are
		// skipped.
		if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
			String line = "  " + view.getClass().getSimpleName() + " "
					+ view.getResources().getResourceEntryName(view.getId());
			if (view instanceof TextView) {
				TextView text = (TextView) view;
				line += " text=\"" + text.getText() + "\" hint=\"" + (text.getHint() == null ? "" : text.getHint()) + "\"";
			}
			System.out.println(line);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
