/*
 * Shows a payment page in a WebView. onCreate reads the order from the launching intent and picks
 * an endpoint on DataCached.PAY_SITE by Storage.channel. It then loads that URL, with a progress
 * bar tracking each page load and a close button that finishes the activity.
 */
package com.norsator.istar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class TransferPage extends Activity {

	private ProgressBar mBar = null;
	private static String TAG = "MainActivity";
	/**
	 * Static, so the value outlives the activity. If the channel is not "4", "2" or "6", the page
	 * loads the URL left by an earlier build, or "" the first time.
	 */
	private static String Url = "";

	private WebView OlawebView;
	private ImageButton close;
	private RelativeLayout title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The layout and view ids are looked up by name through DataStorage.getResourceId.
		setContentView(DataStorage.getResourceId("layout", "transfer_page"));
		Intent intent_user = getIntent();
		String user_id = intent_user.getStringExtra("user_id");
		// User-supplied values are passed through Uri.encode before they go into the query string.
		// For example, a name containing a space gets "%20".
		String user_name = Uri.encode(intent_user.getStringExtra("user_name"));
		String server_id = Uri.encode(intent_user.getStringExtra("server"));
		String gameAccount = intent_user.getStringExtra("gameAccount");
		String productId = intent_user.getStringExtra("productId");
		String role_id = Uri.encode(intent_user.getStringExtra("roleId"));
		String role_name = Uri.encode(intent_user.getStringExtra("roleName"));
		String Orderid4399 = Uri.encode(intent_user.getStringExtra("orderId4399"));
		String ext_data = Uri.encode(intent_user.getStringExtra("callBackInfo"));

		String game_id = DataCached.GAME;
		String paySite = DataCached.PAY_SITE;
		close = (ImageButton) findViewById(DataStorage.getResourceId("id", "close_main"));
		title = (RelativeLayout) findViewById(DataStorage.getResourceId("id", "pay_title"));
		// With English selected, the title bar uses the English background.
		if(DataStorage.languagecontry.equals("en")){
			title.setBackgroundResource(DataStorage.getResourceId("drawable", "pay_cash_wallet_en"));
		}
		// Each channel uses its own path and amount source. Channel "4" sends
		// Storage.transfer_money as pointpayment, "2" sends Storage.wallet with the fixed area and
		// paid values, and "6" sends Storage.Currency and Storage.Amount.
		if(Storage.channel == "4")
		 {
			 Url = "https://" + paySite + "/mapi/mycard/goto_transfer.php?" +"&role_name=" + role_name + "&role_id="
						+ role_id + "&user_name=" + user_name + "&game_id=" + game_id
						+ "&server_id=" + server_id + "&pointpayment=" + Storage.transfer_money
					+ "&Orderid4399=" + Orderid4399 + "&ext_data=" +ext_data;
			 System.out.println("t:"+Url);
		 }else if(Storage.channel == "2"){
			 System.out.println("transfermoney:" + Storage.wallet); 
			 Url = "https://" + paySite + "/mapi/gash/Transaction.php?" +
						"&role_name=" + role_name + "&role_id="
						+ role_id + "&user_name=" + user_name + "&game_id=" + game_id
						+ "&server_id=" + server_id + "&area=TWD" + "&paid=COPGAM09" +"&amount=" + Storage.wallet
					+ "&Orderid4399=" + Orderid4399 + "&ext_data=" +ext_data;
		 }else if(Storage.channel == "6"){
			 Url = "https://" + paySite + "/mapi/mol/Transaction.php?" +
						"&role_name=" + role_name + "&role_id="
						+ role_id + "&user_name=" + user_name + "&game_id=" + game_id
						+ "&server_id=" + server_id + "&Currency=" + Storage.Currency + "&paid=wallet" +"&amount=" + Storage.Amount
					+ "&Orderid4399=" + Orderid4399 + "&ext_data=" +ext_data;
		 }

		mBar = (ProgressBar) findViewById(DataStorage.getResourceId("id", "webview_loadbar_transfer"));



		// Closing only finishes this activity; no result is returned.
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		OlawebView = (WebView) findViewById(DataStorage.getResourceId("id", "mybrowser_transfer"));
		OlawebView.getSettings().setJavaScriptEnabled(true);
		OlawebView.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
				mBar.setVisibility(View.GONE);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mBar.setVisibility(View.VISIBLE);
			}

			// Every link followed on the page is loaded in this same WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);
				return true;
			}
		});

		OlawebView.loadUrl(Url);

		OlawebView.setWebChromeClient(new WebChromeClient() {
			// Switches the bar to determinate mode and shows the load progress from 0 to 100.
			public void onProgressChanged(WebView view, int progress) {
				mBar.setIndeterminate(false);
				mBar.setProgress(progress);
			}
		});
	}
}
