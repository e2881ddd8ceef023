/*
 * Shows a payment checkout page inside a WebView. onCreate reads the user, server, game and role
 * from the launching Intent and URL-encodes them. It combines them with the channel, amount and
 * payment type held in the shared Storage class into one checkout address, then loads that address
 * with JavaScript enabled. A progress bar follows page loading, and a close button finishes the
 * activity.
 */
package com.norsator.istar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * 顯示網站內容之類別
 * 
 */
public class OnlinePage extends Activity {

	/**
	 * Payment sub-type for channel "10", set from the Storage.ChannelID label: "信用卡" gives 1 and
	 * "ATM轉帳" gives 3. Any other label leaves it null, and string concatenation then puts the text
	 * null into the URL.
	 */
	private String spgateway_channel;
	private static String TAG = "MainActivity";
	private ProgressBar mBar = null;
	private ImageButton close;
	private RelativeLayout title;
	private WebView OlawebView;
	/**
	 * Static, so it keeps its value across instances. When Storage.channel matches none of the
	 * branches below, the page loads whatever address an earlier instance built, or the empty
	 * string on first use.
	 */
	private static String Url = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// (去標題)必須设置在 setContentView 前面
		setContentView(DataStorage.getResourceId("layout", "online_page"));
		Log.v(TAG, "MONEY:" + Storage.money);
		Log.v(TAG, "TYPE:" + Storage.type);
		Log.v(TAG, "NAME:" + Storage.ServiceId);
		// 抓UserID、Server、Game
		Intent intent_user = getIntent();
		// Encoding each extra keeps characters such as & or spaces in a user or role name from
		// breaking the query string.
		String userId = Uri.encode(intent_user.getStringExtra("userId"));
		String server = Uri.encode(intent_user.getStringExtra("server"));
		String game = Uri.encode(intent_user.getStringExtra("game"));
		String roleId = Uri.encode(intent_user.getStringExtra("roleId"));
		String roleName = Uri.encode(intent_user.getStringExtra("roleName"));

		close = (ImageButton) findViewById(DataStorage.getResourceId("id",
				"close_main"));
		title = (RelativeLayout) findViewById(DataStorage.getResourceId("id",
				"pay_title"));
		if (DataStorage.languagecontry.equals("en")) {
			title.setBackgroundResource(DataStorage.getResourceId("drawable",
					"payment_serverice_en"));
		}
		// 帶入平台參數及回傳結果網頁
		if (Storage.channel == "1")
			Url = "https://checkout.paygate.example/gold_flow/mycard_global?userId="
					+ userId + "&game=" + game + "&gameServer=" + server
					+ "&paymentId=2&paymentSubId=1&channel=android"
					+ "&amount=elbetro.mycard.tccy.tw.prepaidcard&roleId=" + roleId
					+ "&roleName=" + roleName;
		else if (Storage.channel == "4") {
			// Channel "4" differs from channel "1" only in taking the amount from Storage.Amount
			// instead of a fixed value.
			Url = "https://checkout.paygate.example/gold_flow/mycard_global?userId="
					+ userId
					+ "&game="
					+ game
					+ "&gameServer="
					+ server
					+ "&paymentId=2&paymentSubId=1&channel=android"
					+ "&amount="
					+ Storage.Amount
					+ "&roleId="
					+ roleId
					+ "&roleName=" + roleName;
			System.out.println("t:" + Url);
		}
		else if (Storage.channel == "10") {
			if(Storage.ChannelID.equals("信用卡"))
			{
				spgateway_channel="1";
			}
			else if (Storage.ChannelID.equals("ATM轉帳"))
			{
				spgateway_channel="3";
			}
				Url = "https://checkout.paygate.example/gold_flow/spgateway_credit?userId="
						+ userId + "&game=" + game + "&gameServer=" + server
						+ "&paymentId=3&channel=android"
						+ "&paymentSubId=" +spgateway_channel+ "&amount="
						+ Storage.Amount+"&roleId=" + roleId
						+ "&roleName=" + roleName;
		}
		Log.v("url", "" + Url);
		// 首頁網頁 loading
		mBar = (ProgressBar) findViewById(DataStorage.getResourceId("id",
				"webview_loadbar"));
		// 關閉WebView
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// 網頁設定
		OlawebView = (WebView) findViewById(DataStorage.getResourceId("id",
				"mybrowser"));
		// get setting
		WebSettings webSettings = OlawebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 載入Client
		OlawebView.setWebViewClient(new WebViewClient() {
			// 網頁繼續顯示
			public boolean shouldOverrideUrlLoading(WebView view, String Url) {
				// Loading every navigated address in the same view keeps redirects from the
				// checkout site inside this activity instead of handing them to an external
				// browser.
				view.loadUrl(Url);
				return true;
			}

			public void onPageStarted(WebView view, String Url, Bitmap favicon) {
				mBar.setVisibility(View.VISIBLE);
			}

			public void onPageFinished(WebView view, String Url) {
				mBar.setVisibility(View.GONE);
			}
		});
		OlawebView.loadUrl(Url);

		// 首頁網頁程式進行 loading
		OlawebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// Switches the bar to determinate mode so it can show the 0–100 progress value the
				// WebView reports.
				mBar.setIndeterminate(false);
				mBar.setProgress(newProgress);
			}
		});

	}

}
