/*
 * Checks the payment-method and amount JSON builders, the result-code log lookup and IabResult.
 * Each builder returns a JSON array string, or an empty string when no branch matches. The helpers
 * list, ids and shape flatten a result to one key's values, or to its count and end amounts, so a
 * whole branch is compared as one string. The Payssion builders read static Storage fields, so the
 * matching setter runs just before each call.
 */
package com.norsator.istar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norsator.util.IabResult;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The public list builders and lookups that nothing in the app calls: each branch and the empty answer. */
@RunWith(RobolectricTestRunner.class)
public class ListBuildersTest {
	/** The values of one key across the list, comma-joined, to compare a whole list at once. */
	private static String list(String json, String key) throws Exception {
		// Reads key from every object in order; getString throws JSONException on a missing key,
		// so a wrong key fails the test instead of being skipped.
		JSONArray a = new JSONArray(json);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.length(); i++) {
			b.append(i > 0 ? "," : "").append(a.getJSONObject(i).getString(key));
		}
		return b.toString();
	}

	/**
	 * Product ids in list order, for example "a,b" for a two-method list.
	 */
	private static String ids(String json) throws Exception {
		return list(json, "productid");
	}

	@Test
	public void gashOffersEveryMethodBelow3000AndNoneForOtherAmounts() throws Exception {
		String all = "BNK82201,COPPAL01,TELCHT07,TELCHT06,TELCHT05,TELFET01,TELTCC01";
		for (String n : new String[] {"100", "350", "500", "1000", "2000"}) {
			assertEquals(all + ",TELSON04", ids(GashProduct.BuildJson(n)));
		}
		assertEquals(all, ids(GashProduct.BuildJson("3000")));
		assertEquals("PayPal", new JSONArray(GashProduct.BuildJson("100")).getJSONObject(1).getString("name"));
		assertEquals("", GashProduct.BuildJson("150"));
	}

	@Test
	public void payssionMethodsDependOnTypeAndCountry() throws Exception {
		String[][] cases = {
				{"ATM", "Malaysia", "fpx_my,hlb_my,maybank2u_my,cimb_my,affinepg_my,amb_my,rhb_my"},
				{"ATM", "Singapore", "enets_sg,singpost_sg"}, {"ATM", "Indonesia", "atmva_id,atm_id"},
				{"ATM", "Thailand", "paysbuy_th,otc_th"}, {"ATM", "Australia", "polipayment"},
				{"Cash", "Malaysia", "webcash_my"}, {"Cash", "Indonesia", "doku_id,mandiriecash_id,711_id,alfamart_id"},
				{"Cash", "Philippines", "dragonpay_ph,gcash_ph,711_ph"}, {"Cash", "Vietnam", "nganluong_vn"},
				{"Cash", "Global", "cashu,onecard"}, {"Cash", "Australia", "cashu,onecard"},
				{"Cards", "Singapore", "cherrycredits"}, {"Cards", "Philippines", "cherrycredits"},
				{"Cards", "Australia", "cherrycredits"},
				{"Cards", "Indonesia", "sevelin_id,cherrycredits,smartfren_id,telkomsel_id"},
				{"Cards", "Vietnam", "cherrycredits,telcovoucher_vn,telcovoucher_vn,telcovoucher_vn"},
				{"Cards", "Thailand", "truemoney_th,cherrycredits"}, {"Cards", "Global", "cherrycredits,paysafecar"},
				{"Billing", "Singapore", "m1_sg,starhub_sg"}, {"Billing", "Indonesia", "bolt_id,indihome_id"}};
		for (String[] c : cases) {
			// BuildJson reads the type from static state, so it must be set before each call.
			Storage.setIap_type(c[0]);
			assertEquals(c[0] + " " + c[1], c[2], ids(PayssionProduct.BuildJson(c[1])));
		}
		Storage.setIap_type("Billing");
		assertEquals("", PayssionProduct.BuildJson("Malaysia"));
		Storage.setIap_type("Wallet");
		assertEquals("", PayssionProduct.BuildJson("Singapore"));
	}

	/** Count, first and last Amount: which list a branch gave. */
	private static String shape(String json) throws Exception {
		// Example: amounts 5000,10000,100000 give "3:5000-100000". An empty builder result makes
		// JSONArray throw, so shape only suits non-empty lists.
		String[] amounts = list(json, "Amount").split(",");
		return amounts.length + ":" + amounts[0] + "-" + amounts[amounts.length - 1];
	}

	@Test
	public void payssionAmountsAndCurrencyFollowTheMethodWithUsdForTheRest() throws Exception {
		String[] cases = {"telkomsel_id IDR 5:5000-100000", "indihome_id IDR 5:5000-100000", "sevelin_id IDR 4:10000-100000",
				"smartfren_id IDR 6:5000-100000", "mandiriecash_id IDR 6:10000-500000", "truemoney_th THB 6:50-1000",
				"mobifone_vn VND 7:10000-500000", "vinaphone_vn VND 7:10000-500000", "vcoin_vn VND 7:10000-500000",
				"telcovoucher_vn VND 7:10000-500000", "doku_id IDR 9:24600-3985200", "711_id IDR 9:24600-3985200",
				"bolt_id IDR 8:24600-1328400", "alfamart_id IDR 7:61500-1328400", "atm_id IDR 8:61500-3985200",
				"otc_th THB 9:60-9720", "m1_sg SGD 7:3-64", "starhub_sg SGD 6:3-38", "singpost_sg USD 8:4.99-299.99",
				"enets_sg USD 8:4.99-299.99", "cherrycredits USD 9:1.99-299.99", "fpx_my USD 9:1.99-299.99"};
		for (String c : cases) {
			String[] w = c.split(" ");
			Storage.setCurrency("");
			Storage.setidtype(w[0]);
			String json = PayssionCurrency.BuildJson();
			assertEquals(c, w[1] + " " + w[2], Storage.Currency + " " + shape(json));
			// For "m1_sg SGD 7:3-64", splitting on colon or dash gives 3, so the first AmountName
			// must start with "3 SGD(".
			assertTrue(c, new JSONArray(json).getJSONObject(0).getString("AmountName").startsWith(w[2].split("[:-]")[1] + " " + w[1] + "("));
		}
	}

	@Test
	public void molAmountsPerCurrencyCodeAndEmptyForOthers() throws Exception {
		String[] cases = {"AUD 8:2.5-134", "BRL 8:6.3-340.2", "THB 8:60-3240", "SGD 8:2.5-134", "MYR 8:7.5-405",
				"IDR 8:24600-1328400", "INR 8:130-7015", "NZD 8:2.7-145.8", "PHP 8:90-4860", "TRY 6:50-5000",
				"USD 8:1.99-99.99", "VND 8:45000-2430000", "HKD 5:50-1000", "EUR 5:10-200"};
		for (String c : cases) {
			String[] w = c.split(" ");
			String json = MolCurrency.BuildJson(w[0]);
			assertEquals(c, w[1], shape(json));
			assertEquals(c, w[1].split("[:-]")[1] + " " + w[0], new JSONArray(json).getJSONObject(0).getString("AmountName"));
		}
		// Amount is a JSON number rather than a string: INR's first entry is the integer 130.
		assertEquals(130, new JSONArray(MolCurrency.BuildJson("INR")).getJSONObject(0).get("Amount"));
		assertEquals("", MolCurrency.BuildJson("aud"));
		assertEquals("", MolCurrency.BuildJson("JPY"));
	}

	@Test
	public void resultLogNamesKnownCodesAndMarksOthersUnknown() {
		ResultLogFinder.setLog();
		assertEquals("account or password error", ResultLogFinder.getLog(-1000));
		assertEquals("stored is paid", ResultLogFinder.getLog(-3003));
		assertEquals("入點錯誤", ResultLogFinder.getLog(-4000));
		assertEquals("-7未知的系統錯誤", ResultLogFinder.getLog(-7));
	}

	@Test
	public void iabResultSucceedsOnlyForZeroAndDescribesTheCode() {
		IabResult ok = new IabResult(0, "Setup successful.");
		assertTrue(ok.isSuccess());
		assertFalse(ok.isFailure());
		assertEquals("Setup successful. (response: 0:OK)", ok.getMessage());
		assertEquals("IabResult: Setup successful. (response: 0:OK)", ok.toString());
		assertTrue(new IabResult(1, "x").isFailure());
		assertTrue(new IabResult(-1002, "x").isFailure());
		assertEquals("7:Item Already Owned", new IabResult(7, null).getMessage());
		assertEquals("-1002:Bad Response", new IabResult(-1002, "  ").getMessage());
		assertEquals("bad (response: 99:Unknown)", new IabResult(99, "bad").getMessage());
	}
}
