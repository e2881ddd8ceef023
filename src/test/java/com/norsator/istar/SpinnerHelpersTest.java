/*
 * Tests the static spinner helpers that put MySpinner items into spinners held in Storage and copy
 * the picked value into Storage. Each test adds real Spinners to a shown LinearLayout and
 * registers them in Storage first, since the helpers find their spinner there; pick then idles the
 * main looper so the selection is laid out and reported.
 */
package com.norsator.istar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The spinner helpers: each fills its Storage spinner, and the item the user picks lands in Storage. */
@RunWith(RobolectricTestRunner.class)
public class SpinnerHelpersTest {
	private Activity activity;
	private LinearLayout screen;

	@Before
	public void showScreen() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		screen = new LinearLayout(activity);
		activity.setContentView(screen);
		// Storage and DataStorage get this activity as context before any helper runs, and Amount
		// starts empty.
		Storage.setcontext(activity);
		DataStorage.setcontext(activity);
		Storage.setAmount("");
	}

	private Spinner spinner() {
		Spinner s = new Spinner(activity);
		screen.addView(s);
		return s;
	}

	/** Picks an item as the user does and lets the spinner lay out and report it. */
	private static void pick(Spinner s, int position) {
		// A negative position only idles, letting the spinner report its first item, position 0.
		if (position >= 0) {
			s.setSelection(position);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static List<MySpinner> amounts(String... values) {
		List<MySpinner> l = new ArrayList<MySpinner>();
		for (String v : values) {
			// Value v, label "v USD", so a picked label's first word must equal Storage.Amount.
			l.add(new MySpinner(v, v + " USD"));
		}
		return l;
	}

	@Test
	public void currencySpinnersStoreThePickedAmount() {
		Storage.setspinner_currencyAmount(spinner());
		Storage.setpaypal_currencyAmount(spinner());
		Storage.setpayssion_amount(spinner());
		Spinner[] spinners = {Storage.spinner_currencyAmount, Storage.paypal_currencyAmount, Storage.payssion_amount};
		CurrencySpinner.currency(amounts("1.99", "4.99"));
		PaypalCurrencySpinner.currency(amounts("5.99", "9.99"));
		PayssionAmountSpinner.amount(amounts("19.99", "29.99"));
		String[] shown = {"4.99 USD", "9.99 USD", "29.99 USD"};
		for (int i = 0; i < spinners.length; i++) {
			// Before picking, each spinner holds the two items its helper was given.
			pick(spinners[i], -1);
			assertEquals(2, spinners[i].getCount());
			pick(spinners[i], 1);
			assertEquals(shown[i], spinners[i].getSelectedItem().toString());
			assertEquals(shown[i].split(" ")[0], Storage.Amount);
		}
	}

	@Test
	public void payssionMethodRefillsTheAmountsInItsCurrency() throws Exception {
		Storage.setpayssion_product(spinner());
		Storage.setpayssion_amount(spinner());
		Storage.setIap_type("Cards");
		// The method list for Thailand is built from PayssionProduct's JSON, productid as value
		// and name as label.
		JSONArray methods = new JSONArray(PayssionProduct.BuildJson("Thailand"));
		List<MySpinner> list = new ArrayList<MySpinner>();
		for (int i = 0; i < methods.length(); i++) {
			list.add(new MySpinner(methods.getJSONObject(i).getString("productid"), methods.getJSONObject(i).getString("name")));
		}
		PayssionPtSpinner.productId(list);
		// The first method sets idtype and currency and refills the amount spinner, whose first
		// item is stored as Amount.
		pick(Storage.payssion_product, -1);
		assertEquals("truemoney_th", Storage.idtype);
		assertEquals("THB", Storage.Currency);
		assertEquals(6, Storage.payssion_amount.getCount());
		assertEquals("50 THB(100 Diamonds)", Storage.payssion_amount.getSelectedItem().toString());
		assertEquals("50", Storage.Amount);

		// The second method switches to USD with nine amounts; picking amount 2 stores 5.99.
		pick(Storage.payssion_product, 1);
		pick(Storage.payssion_amount, 2);
		assertEquals("cherrycredits", Storage.idtype);
		assertEquals("USD", Storage.Currency);
		assertEquals(9, Storage.payssion_amount.getCount());
		assertEquals(Arrays.asList("5.99", "5.99 USD(360 Diamonds)"), Arrays.asList(Storage.Amount,
				Storage.payssion_amount.getSelectedItem().toString()));
	}
}
