/*
 * Drives PayPage through GameHarness the way a player does: page builds it from the extras
 * StoreProcesser passes, tap and type act on views found by resource name, and next picks up the
 * activity the page started and builds it so its WebView URL can be checked. Each test follows one
 * path: which channel buttons and methods show, the Google Play order and its result, the MyCard
 * and spgateway online pages, and the transfer and card pages.
 */
package com.norsator.istar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.android.vending.billing.BuyActivity;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** PayPage and the channels it leads to, as a player taps them. */
public class PayPageTest extends GameHarness {
	static final String[] CHANNELS = {"pay_creatid_card", "pay_point_card", "pay_telecomu", "pay_atm", "pay_turnpoint"};

	@Before
	public void startGame() throws Exception {
		set(DataCached.class, "isPayPage", false);
		// Static payment state is cleared before the game launches, so no channel, amount or
		// payment type picked in an earlier test is still set.
		PayPage.payment_type = "";
		Storage.channel = Storage.Amount = Storage.ChannelID = Storage.transfer_money = "";
		launch();
	}

	/** PayPage as StoreProcesser opens it for a role above openThirdPayLevel. */
	PayPage page(String productId) {
		return page(productId, "Hero");
	}

	PayPage page(String productId, String roleName) {
		Intent intent = new Intent().putExtra("user_id", "100001").putExtra("gameAccount", "tccy100001")
				.putExtra("server", "s1").putExtra("productId", productId).putExtra("roleId", "r1")
				.putExtra("roleName", roleName).putExtra("paymentId", "1").putExtra("paymentSubId", "1")
				.putExtra("game", "tccy").putExtra("VendorOrderId", "");
		// Forgets activities started earlier, so next() only sees what this page starts.
		shadowOf(app).clearNextStartedActivities();
		return Robolectric.buildActivity(PayPage.class, intent).setup().get();
	}

	boolean shown(Activity a, String name) {
		return a.findViewById(id(name)).getVisibility() == View.VISIBLE;
	}

	void tap(Activity a, String name) throws Exception {
		click(a.findViewById(id(name)));
	}

	void type(Activity a, String name, String text) {
		((EditText) a.findViewById(id(name))).setText(text);
	}

	/** The started page, built and shown; its WebView's URL is checked by the caller. */
	<T extends Activity> T next(Class<T> cls) {
		// Checks the started intent names the expected class, then builds that activity through
		// create, start and resume from the same intent.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static String url(Activity a, int webView) {
		return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
	}

	@Test
	public void channelButtonsShowTheirChoices() throws Exception {
		DataStorage.languagecontry = "zh";
		PayPage page = page("p");
		// google, mycard, spgateway per channel button
		String[] choices = {"GMS", "-M-", "-M-", "-MS", "-M-"};
		// Each channel button swaps the channel list for the method list, showing G, M or S where
		// that method is offered; back restores the channel list.
		for (int i = 0; i < CHANNELS.length; i++) {
			assertTrue(shown(page, CHANNELS[i]));
			tap(page, CHANNELS[i]);
			assertFalse(shown(page, "payment_channel"));
			assertTrue(shown(page, "payment_channel_list"));
			assertEquals(CHANNELS[i], choices[i], (shown(page, "google") ? "G" : "-") + (shown(page, "mycard") ? "M" : "-")
					+ (shown(page, "spgateway") ? "S" : "-"));
			tap(page, "back");
			assertTrue(shown(page, "payment_channel"));
			assertFalse(shown(page, "payment_channel_list"));
		}
		tap(page, "close_main");
		assertTrue(page.isFinishing());

		// With English only the first channel, credit card, is shown, and it offers only Google.
		DataStorage.languagecontry = "en";
		page = page("p");
		for (int i = 0; i < CHANNELS.length; i++) {
			assertEquals(CHANNELS[i], i == 0, shown(page, CHANNELS[i]));
		}
		tap(page, "pay_creatid_card");
		assertTrue(shown(page, "google") && !shown(page, "mycard") && !shown(page, "spgateway"));
	}

	@Test
	public void googleFromPayPageOrdersAndReportsThePaidResult() throws Exception {
		// For this product id the order stops with an itemId toast and no activity is started.
		PayPage page = page("elbetro.gp.tccy.tw.bad");
		tap(page, "pay_creatid_card");
		tap(page, "google");
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "itemId".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		assertNull(shadowOf(app).getNextStartedActivity());

		final PayPage paying = page(PayTest.GP150);
		tap(paying, "pay_creatid_card");
		tap(paying, "google");
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(paying).peekNextStartedActivityForResult() != null;
			}
		}));
		Intent buy = shadowOf(paying).getNextStartedActivityForResult().intent;
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		String payload = buy.getStringExtra("developerPayload");
		// The payload is inapp:, the stored order id, then amount and currency; "inapp:" is six
		// characters, so inapp:42_150_TWD gives 42.
		String storedId = payload.substring(6, payload.indexOf('_'));
		assertEquals("inapp:" + storedId + "_150_TWD", payload);

		// A cancelled purchase leaves the page open; only the paid result finishes it and reports
		// setPaid once, with the stored id.
		shadowOf(paying).receiveResult(buy, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		assertFalse(paying.isFinishing());
		shadowOf(paying).receiveResult(buy, Activity.RESULT_OK, PayTest.paidResult(PayTest.purchase(PayTest.GP150, payload, "t1")));
		assertTrue(paying.isFinishing());
		assertTrue(waitForRequests("/api/order/setPaid", 1));
		assertEquals(storedId, server.received("/api/order/setPaid").get(0).getString("storedId"));
		assertEquals(1, server.received("/api/order/setPaid").size());
		assertTrue(server.isPaid(storedId));
	}

	@Test
	public void myCardOpensOnlinePageForPointCardOrChosenAmount() throws Exception {
		// The ampersand and spaces in the role name reach the URL as %26 and %20.
		PayPage page = page("p", "Ann & Bo");
		tap(page, "pay_point_card");
		tap(page, "mycard");
		// The point card goes straight to the online page and closes PayPage; the amount is the
		// prepaid card item.
		assertTrue(page.isFinishing());
		OnlinePage online = next(OnlinePage.class);
		assertEquals("https://checkout.paygate.example/gold_flow/mycard_global?userId=100001&game=tccy&gameServer=s1"
				+ "&paymentId=2&paymentSubId=1&channel=android&amount=elbetro.mycard.tccy.tw.prepaidcard&roleId=r1&roleName=Ann%20%26%20Bo",
				url(online, id("mybrowser")));
		WebView web = (WebView) online.findViewById(id("mybrowser"));
		ProgressBar bar = (ProgressBar) online.findViewById(id("webview_loadbar"));
		// The load bar follows the WebChromeClient's progress and is hidden once the page
		// finishes.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, bar.getProgress());
		shadowOf(web).getWebViewClient().onPageFinished(web, url(online, id("mybrowser")));
		assertEquals(View.GONE, bar.getVisibility());
		tap(online, "close_main");
		assertTrue(online.isFinishing());

		page = page("p");
		// Telecom first shows an amount spinner; position 2 maps to the ntd0500 item on go.
		tap(page, "pay_telecomu");
		tap(page, "mycard");
		assertTrue(shown(page, "spineer"));
		((Spinner) page.findViewById(id("mySpinner"))).setSelection(2);
		// Idling lets the spinner report the selection before go is tapped.
		idle();
		tap(page, "go");
		assertTrue(url(next(OnlinePage.class), id("mybrowser")).startsWith(
				"https://checkout.paygate.example/gold_flow/mycard_global?userId=100001&game=tccy&gameServer=s1"
				+ "&paymentId=2&paymentSubId=1&channel=android&amount=elbetro.mycard.tccy.tw.ntd0500&roleId=r1"));
	}

	@Test
	public void spGatewayChecksTheCodeAndBuyerInfo() throws Exception {
		PayPage page = page("p");
		tap(page, "pay_atm");
		tap(page, "spgateway");
		// The buyer fields stay hidden while the check box is checked.
		assertTrue(shown(page, "spgateway_spinner"));
		assertFalse(shown(page, "inforName"));
		// A wrong verification code is refused with a toast.
		type(page, "verification", "abcd");
		tap(page, "go_spgateway");
		assertEquals("驗證碼錯誤", ShadowToast.getTextOfLatestToast());

		((CheckBox) page.findViewById(id("check"))).setChecked(false);
		assertTrue(shown(page, "inforName") && shown(page, "inforTel") && shown(page, "inforAddress"));
		// The code is read from the page's Verification field; the spaces around it are accepted.
		type(page, "verification", " " + get(page, "Verification") + " ");
		type(page, "inforName", "Amy");
		type(page, "inforTel", "0912");
		tap(page, "go_spgateway");
		// With the address still empty a toast asks for all fields and no page starts.
		assertEquals("請填寫完整資訊", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		type(page, "inforAddress", "Taipei");
		tap(page, "go_spgateway");
		// spgateway uses paymentId 3 and, with the first channel, paymentSubId 1.
		assertTrue(url(next(OnlinePage.class), id("mybrowser")).contains("/spgateway_credit?userId=100001&game=tccy&gameServer=s1"
				+ "&paymentId=3&channel=android&paymentSubId=1&amount=spgateway.sfol.global.ntd0030&roleId=r1"));

		page = page("p");
		tap(page, "pay_atm");
		tap(page, "spgateway");
		((Spinner) page.findViewById(id("spgateway_channel"))).setSelection(1);
		idle();
		type(page, "verification", (String) get(page, "Verification"));
		tap(page, "go_spgateway");
		// Channel position 1 changes paymentSubId to 3.
		assertTrue(url(next(OnlinePage.class), id("mybrowser")).contains("&paymentSubId=3&"));
	}

	@Test
	public void transferAndCardPagesLoadThePaySite() throws Exception {
		PayPage page = page("p", "Ann & Bo");
		// The transfer amount set in Storage arrives as pointpayment.
		Storage.settransfer_money("300");
		tap(page, "go_transfer");
		TransferPage transfer = next(TransferPage.class);
		assertTrue(url(transfer, id("mybrowser_transfer")).startsWith(
				"https://pay.example/mapi/mycard/goto_transfer.php?&role_name=Ann%20%26%20Bo&role_id=r1&user_name="));
		assertTrue(url(transfer, id("mybrowser_transfer")).contains("&game_id=tccy&server_id=s1&pointpayment=300&"));
		tap(transfer, "close_main");
		assertTrue(transfer.isFinishing());

		page = page("p", "Ann & Bo");
		// The card number and password are trimmed and upper-cased before they enter the URL: c123
		// with a trailing space becomes C123.
		type(page, "card_number", "c123 ");
		type(page, "card_pwd", "p456");
		tap(page, "ingame");
		CardPage card = next(CardPage.class);
		assertTrue(url(card, id("mybrowser_card")).startsWith("http://pay.example/mapi/mycard/goto_ingame.php?&role_name=Ann%20%26%20Bo&role_id=r1"));
		assertTrue(url(card, id("mybrowser_card")).contains("&cardid=C123&cardpassword=P456&"));
		WebView web = (WebView) card.findViewById(id("mybrowser_card"));
		// Starting a page load shows the card page's load bar.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://pay.example/", null);
		assertEquals(View.VISIBLE, card.findViewById(id("webview_loadbar_card")).getVisibility());
		tap(card, "close_main");
		assertTrue(card.isFinishing());
	}

	/** An instance field of a page. */
	static Object get(Object o, String name) throws Exception {
		// getDeclaredField sees only fields the runtime class declares itself, not inherited ones.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
