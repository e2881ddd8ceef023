/*
 * Checks that launching posts a device report carrying the device id, type, package, game version
 * and SDK version. It then checks that a later adapter init calls onSucceed, keeps the same device
 * id and sends a second report with it.
 */
package com.norsator.istar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;

import org.json.JSONObject;
import org.junit.Test;

public class AdapterInitTest extends GameHarness {
	@Test
	public void initReportsTheDeviceAndKeepsItsGuid() throws Exception {
		launch();
		assertTrue(waitForRequests("/api/game/deviceStart", 1));
		String guid = DataCached.DEVICE_ID;
		JSONObject report = server.received("/api/game/deviceStart").get(0);
		assertEquals(guid, report.getString("deviceId"));
		assertEquals("android", report.getString("deviceType"));
		assertEquals("com.elbetro.android.tccy", report.getString("packageName"));
		assertEquals("1.0", report.getString("gameVersion"));
		assertEquals("35", report.getString("sdkVersion"));

		// A one-slot array, so the anonymous listener can set a value the test reads afterwards.
		final boolean[] succeeded = {false};
		game.getAdapter().init(game, new SsjjFNInitListener() {
			@Override
			public void onSucceed() {
				succeeded[0] = true;
			}
		});
		// Runs the queued main-thread work, so onSucceed has had its chance to run before the
		// assert.
		idle();
		assertTrue(succeeded[0]);
		// init must not make a new id; the second report at index 1 has to carry the first guid.
		assertEquals(guid, DataCached.DEVICE_ID);
		assertTrue(waitForRequests("/api/game/deviceStart", 2));
		assertEquals(guid, server.received("/api/game/deviceStart").get(1).getString("deviceId"));
	}
}
