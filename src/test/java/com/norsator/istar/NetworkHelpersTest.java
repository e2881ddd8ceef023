/*
 * Checks three helpers against a Robolectric device and a local HTTP server: DeviceStart turning
 * the active network into DataStorage.network and reading the channel, ConnectionManager
 * describing networks as text, and SendPost posting to a URL. Each network case is set up by
 * replacing the active NetworkInfo on the ConnectivityManager shadow, so setUp stores the
 * application context in DataStorage and fetches the manager before any test runs.
 */
package com.norsator.istar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.telephony.TelephonyManager;

import com.norsator.util.ConnectionManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** DeviceStart, ConnectionManager and SendPost: what they read from the device and the network. */
@RunWith(RobolectricTestRunner.class)
public class NetworkHelpersTest {
	private Application app;
	private ConnectivityManager cm;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		DataStorage.setcontext(app);
		cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Makes a connected NetworkInfo of the given type and subtype the active one; the type name is
	 * written by reflection so getTypeName reports WIFI or MOBILE.
	 */
	private void network(int type, int subtype) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	@Test
	public void networkTypeMapsMobileGenerationsAndWifi() {
		// Each pair is a mobile subtype and its expected generation, 0 standing for "other"; HSPA
		// and NR both expect "other".
		int[][] cases = {{TelephonyManager.NETWORK_TYPE_GPRS, 2}, {TelephonyManager.NETWORK_TYPE_CDMA, 2},
				{TelephonyManager.NETWORK_TYPE_EDGE, 2}, {TelephonyManager.NETWORK_TYPE_EVDO_0, 3},
				{TelephonyManager.NETWORK_TYPE_EVDO_A, 3}, {TelephonyManager.NETWORK_TYPE_EVDO_B, 3},
				{TelephonyManager.NETWORK_TYPE_HSDPA, 3}, {TelephonyManager.NETWORK_TYPE_UMTS, 3},
				{TelephonyManager.NETWORK_TYPE_LTE, 4}, {TelephonyManager.NETWORK_TYPE_HSPA, 0},
				{TelephonyManager.NETWORK_TYPE_NR, 0}};
		for (int[] c : cases) {
			network(ConnectivityManager.TYPE_MOBILE, c[0]);
			DeviceStart.getNetworkType();
			assertEquals("subtype " + c[0], c[1] == 0 ? "other" : c[1] + "G", DataStorage.network);
		}
		network(ConnectivityManager.TYPE_WIFI, 0);
		DeviceStart.getNetworkType();
		assertEquals("wifi", DataStorage.network);

		// With no active network a toast is shown and DataStorage.network keeps its last value,
		// wifi.
		shadowOf(cm).setActiveNetworkInfo(null);
		DeviceStart.getNetworkType();
		assertEquals("網路尚未連線", ShadowToast.getTextOfLatestToast());
		assertEquals("wifi", DataStorage.network);
	}

	@Test
	public void channelComesFromTheManifest() {
		// Clears the stored channel first so the 1 asserted below can only come from
		// remeber_channel.
		Storage.setiStarchannel("");
		DeviceStart.remeber_channel();
		assertEquals("1", Storage.iStarchannel);
	}

	@Test
	public void connectionReportsDescribeTheActiveNetworkOrItsAbsence() {
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		ConnectionManager manager = new ConnectionManager(app);
		assertEquals("MOBILE", manager.GetCurrentNetworkType());
		assertEquals("Network Type: MOBILE\nNetwork State: CONNECTED\nNetwork is Connecting: true\n"
				+ "Network is Connected: true\nNetwork is Available: true\nNetwork is Roaming: false\n"
				+ "Network is Failover: false\n", manager.GetCurrentNetworkMode());
		String all = manager.GetNetWorkInfo();
		// GetNetWorkInfo writes one block per network, each ending in a blank line, so splitting
		// on double newlines counts the networks.
		assertEquals(cm.getAllNetworkInfo().length, all.split("\n\n").length);
		assertTrue(all, all.startsWith("Network Type: ") && all.endsWith("Network is Failover: false\n\n"));

		// Without an active network both reports fall back to fixed texts.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("No Network Connected", manager.GetCurrentNetworkType());
		assertEquals("No use Network Mode!!", manager.GetCurrentNetworkMode());
	}

	@Test
	public void sendPostPostsTheTypeUnlessAskedForProductIds() throws Exception {
		final List<String> bodies = new ArrayList<String>();
		// Port 0 binds a free port; the handler records method and body and answers "answer N",
		// with status 200 for the first two requests and 500 from the third.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				// The \A delimiter makes next() return the whole body; an empty body has no token,
				// hence the hasNext check.
				Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
				String body = in.hasNext() ? in.next() : "";
				bodies.add(ex.getRequestMethod() + " " + body);
				byte[] answer = ("answer " + bodies.size()).getBytes("UTF-8");
				ex.sendResponseHeaders(bodies.size() < 3 ? 200 : 500, answer.length);
				OutputStream out = ex.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		http.start();
		try {
			String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/list";
			Storage.setType("card two");
			// With Amount the body is Storage.type form-encoded, the space becoming +; with
			// ProductId nothing is sent and the reply is also kept in Storage.outputString.
			assertEquals("answer 1", SendPost.parameters(url, "Amount"));
			assertEquals("POST type=card+two", bodies.get(0));
			assertEquals("answer 2", SendPost.parameters(url, "ProductId"));
			assertEquals("POST ", bodies.get(1));
			assertEquals("answer 2", Storage.outputString);
			// The third request gets 500, and parameters returns null.
			assertNull(SendPost.parameters(url, "Amount"));
		} finally {
			http.stop(0);
		}
	}
}
