/*
 * Parses the purchase data JSON into final fields that callers read directly.
 */
package com.norsator.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A finished purchase as the buy flow returns it.
 */
public class TransactionDetails {
	public final String productId;
	public final String orderId;
	public final String purchaseInfo;
	public final String signature;

	TransactionDetails(String purchaseData, String signature) throws JSONException {
		JSONObject o = new JSONObject(purchaseData);
		// getString throws when productId is missing, while a missing orderId just becomes "";
		// BillingProcessor turns the exception into billing error 6.
		productId = o.getString("productId");
		orderId = o.optString("orderId");
		purchaseInfo = purchaseData;
		this.signature = signature;
	}
}
