package com.norsator.istar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import com.android.vending.billing.BillingService;
import com.android.vending.billing.BuyActivity;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** pay from the adapter as the game calls it, the Play order, its result and pending purchases. */
public class PayTest extends GameHarness {
	static final String GP150 = "elbetro.gp.tccy.tw.ntd0150";

	/** Guest play, then start game: the user pay is for. */
	void login(boolean googleAccount) throws Exception {
		playAsGuest();
		if (googleAccount) {
			shadowOf(AccountManager.get(app)).addAccount(new Account("a@gmail.com", "com.google"));
		}
		// Clears earlier started activities so the tests only see what pay starts.
		shadowOf(app).clearNextStartedActivities();
	}

	void pay(String level, String productId) {
		SsjjFNProduct p = new SsjjFNProduct();
		p.uid = users.get(0).uid;
		p.level = level;
		p.serverId = "s1";
		p.roleId = "r1";
		p.roleName = "Hero";
		p.productId = productId;
		game.getAdapter().pay(game, p, null);
		// idle runs any main-looper work pay left queued.
		idle();
	}

	/** The Play buy screen that the order started for result. */
	Intent purchaseStarted() throws Exception {
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The buy screen starts asynchronously, so this polls.
				return shadowOf(game).peekNextStartedActivityForResult() != null;
			}
		}));
		Intent buy = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		return buy;
	}

	/** A purchase as Play reports it (test code only: nothing in the app makes one). */
	static String[] purchase(String productId, String payload, String token) throws Exception {
		// Fields mirror a Play purchase record; the token also makes the order id and signature
		// distinct per purchase.
		return new String[] {new JSONObject().put("orderId", "GPA." + token).put("packageName", "com.elbetro.android.tccy")
				.put("productId", productId).put("purchaseTime", 1L).put("purchaseState", 0)
				.put("developerPayload", payload).put("purchaseToken", token).toString(), "sig-" + token};
	}

	static Intent paidResult(String[] purchase) {
		return new Intent().putExtra("INAPP_PURCHASE_DATA", purchase[0]).putExtra("INAPP_DATA_SIGNATURE", purchase[1]);
	}

	@Test
	public void payNeedsAGoogleAccountAndOpensPayPageAboveTheLevel() throws Exception {
		login(false);
		pay("1", GP150);
		// With no Google account on the device pay only shows a toast.
		assertEquals("請先登入google帳號", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		shadowOf(AccountManager.get(app)).addAccount(new Account("a@gmail.com", "com.google"));
		pay("1", GP150);
		pay("1", GP150); // within 4 s: nothing
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		}));
		// The PayPage intent carries the user, the game account from the user's ext JSON, the
		// game, the role and the product.
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(PayPage.class.getName(), page.getComponent().getClassName());
		assertEquals(users.get(0).uid, page.getStringExtra("user_id"));
		assertEquals(new JSONObject(users.get(0).ext).getString("game_account"), page.getStringExtra("gameAccount"));
		assertEquals("tccy", page.getStringExtra("game"));
		assertEquals(GP150, page.getStringExtra("productId"));
		assertEquals("s1", page.getStringExtra("server"));
		assertEquals("r1", page.getStringExtra("roleId"));
		assertEquals("Hero", page.getStringExtra("roleName"));
		// After a short wait the second pay has still started nothing, and the PayPage path made
		// no getStored order.
		Thread.sleep(200);
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(server.received("/api/order/getStored").isEmpty());
	}

	@Test
	public void googlePlayOrderReportsOnlyAPaidResult() throws Exception {
		login(true);
		pay("-1", GP150); // not above openThirdPayLevel -1: the Play order
		Intent buy = purchaseStarted();
		assertEquals(GP150, server.received("/api/order/getStored").get(0).getString("itemId"));
		// The first order's payload carries DataCached.ORDER_ID_870 as its stored id.
		assertEquals("inapp:" + DataCached.ORDER_ID_870 + "_150_TWD", buy.getStringExtra("developerPayload"));
		// The buy screen is built and finished untouched, and whatever result it set is fed back;
		// no setPaid follows, as checked after the next order.
		BuyActivity screen = Robolectric.buildActivity(BuyActivity.class, buy).setup().get();
		screen.finish();
		shadowOf(game).receiveResult(buy, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

		resetClicks();
		pay("-1", GP150);
		buy = purchaseStarted();
		String payload = buy.getStringExtra("developerPayload");
		String storedId = payload.substring(6, payload.indexOf('_'));
		assertTrue(server.received("/api/order/setPaid").isEmpty());
		// -1 is RESULT_OK; with purchase data the game reports setPaid for the payload's stored
		// id.
		shadowOf(game).receiveResult(buy, -1, paidResult(purchase(GP150, payload, "t1")));
		assertEquals("paying ....", ShadowToast.getTextOfLatestToast());
		assertTrue(waitForRequests("/api/order/setPaid", 1));
		assertEquals(storedId, server.received("/api/order/setPaid").get(0).getString("storedId"));
		assertTrue(server.isPaid(storedId));
		// The paid amount and currency are kept in Storage, matching the payload's 150 and TWD.
		assertEquals("150", Storage.google_ntd_amount);
		assertEquals("TWD", Storage.google_currency);
	}

	@Test
	public void pendingPurchasesAreReportedAndConsumedBeforeTheOrder() throws Exception {
		login(true);
		pay("-1", GP150);
		String payload = purchaseStarted().getStringExtra("developerPayload");
		String storedId = payload.substring(6, payload.indexOf('_'));
		BillingService.purchases.add(purchase(GP150, payload, "t1"));
		BillingService.purchases.add(purchase("elbetro.gp.tccy.tw.ntd0300", payload, "t2"));

		resetClicks();
		pay("-1", GP150); // two: both reported, one consumed, the player told, no order
		// Waits for both setPaid requests before the toast and counts below are checked.
		assertTrue(waitForRequests("/api/order/setPaid", 2));
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "2個未消耗品項,請點選面版任何金額進行消耗".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		assertEquals(storedId, server.received("/api/order/setPaid").get(0).getString("storedId"));
		assertTrue(server.isPaid(storedId));
		assertEquals(1, BillingService.purchases.size());
		assertEquals(1, server.received("/api/order/getStored").size());

		resetClicks();
		pay("-1", GP150); // one: reported, consumed, then the order goes on
		assertTrue(waitForRequests("/api/order/getStored", 2));
		// Two earlier plus one for the last pending purchase make three.
		assertEquals(3, server.received("/api/order/setPaid").size());
		assertTrue(BillingService.purchases.isEmpty());
	}
}
