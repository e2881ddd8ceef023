package com.norsator.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.BillingService;
import com.norsator.istar.DataCached;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the in-app purchase flow for one screen and reports it to an {@link IBillingHandler}.
 */
public class BillingProcessor {
	public static final int PURCHASE_FLOW_REQUEST_CODE = 32459;

	public interface IBillingHandler {
		void onProductPurchased(String productId, TransactionDetails details);
		void onBillingError(int errorCode, Throwable error);
		void onBillingInitialized();
		void onPurchaseHistoryRestored();
	}

	Context context;
	IBillingHandler eventHandler;
	boolean released = false;

	// licenseKey would check purchase signatures; they are not checked here.
	public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
		this.context = context;
		this.eventHandler = handler;
		// The billing service is always present.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!released) eventHandler.onBillingInitialized();
			}
		});
	}

	/** Opens the buy screen; the developer payload carries the iStar order: inapp:storedId_price_currency. */
	public void purchase(Activity activity, String productId) {
		String payload = "inapp:" + DataCached.ORDER_ID_870 + "_" + DataCached.AMOUNT_NTD + "_" + DataCached.CURRENCY;
		activity.startActivityForResult(BillingService.buyIntent(activity, productId, payload), PURCHASE_FLOW_REQUEST_CODE);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PURCHASE_FLOW_REQUEST_CODE) return false;
		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		if (resultCode != Activity.RESULT_OK || purchaseData == null) {
			int code = data == null ? 1 : data.getIntExtra("RESPONSE_CODE", resultCode == Activity.RESULT_OK ? 6 : 1);
			eventHandler.onBillingError(code, null);
			return true;
		}
		try {
			TransactionDetails details = new TransactionDetails(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"));
			eventHandler.onProductPurchased(details.productId, details);
		} catch (JSONException e) {
			eventHandler.onBillingError(6, e);
		}
		return true;
	}

	/** Consumes the owned purchase of this product; false when there is none. */
	public boolean consumePurchase(String productId) {
		try {
			for (String[] p : BillingService.getPurchases(context.getPackageName())) {
				JSONObject o = new JSONObject(p[0]);
				if (productId.equals(o.getString("productId"))) {
					return BillingService.consume(o.getString("purchaseToken"));
				}
			}
		} catch (JSONException e) {
			eventHandler.onBillingError(6, e);
		}
		return false;
	}

	public void release() {
		released = true;
	}

	public List<String> listOwnedProducts() {
		List<String> skus = new ArrayList<String>();
		try {
			for (String[] p : BillingService.getPurchases(context.getPackageName())) {
				skus.add(new JSONObject(p[0]).getString("productId"));
			}
		} catch (JSONException e) {
			eventHandler.onBillingError(6, e);
		}
		return skus;
	}

	/** Subscriptions are never sold here (purchase buys in-app items only), so none are owned. */
	public List<String> listOwnedSubscriptions() {
		return new ArrayList<String>();
	}
}
