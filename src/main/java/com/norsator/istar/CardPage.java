/*
 * Shows a payment page inside a WebView. onCreate reads the player's role, server and order
 * details from the launching Intent and URL-encodes them. It then picks a payment endpoint from
 * Storage.channel, adding the card number and password, or the area, from Storage where that
 * channel needs them. The WebViewClient keeps every followed link inside the same view and shows
 * or hides the progress bar as pages start and finish, while the WebChromeClient feeds it load
 * progress. The close button just finishes the activity.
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

public class CardPage extends Activity {
	 private static String TAG = "MainActivity";
	 private WebView OlawebView;
	 /**
	  * Static, so it outlives the activity. When Storage.channel matches none of the branches
	  * below, the URL from an earlier launch is loaded, or "" on the first launch.
	  */
	 private static String Url = "";
	 private RelativeLayout title;
	 private ProgressBar mBar = null;
	 private ImageButton close;
	 
	 protected void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     // Must come before setContentView, because window features cannot be requested once
	     // content is set.
	     requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove title bar 
	     setContentView(DataStorage.getResourceId("layout", "card_page"));
	     
	     //Get info from the intent
	     Intent intent_user=getIntent();
	     intent_user.getStringExtra("user_id");
	     // Uri.encode percent-escapes the value, so spaces or '&' in a name cannot break the query
	     // string.
	     String user_name=Uri.encode(intent_user.getStringExtra("user_name"));
	     String server_id=Uri.encode(intent_user.getStringExtra("server"));
	     intent_user.getStringExtra("gameAccount");
	     intent_user.getStringExtra("productId");
	     String role_id=Uri.encode(intent_user.getStringExtra("roleId"));
	     String role_name=Uri.encode(intent_user.getStringExtra("roleName"));
	     String Orderid4399=Uri.encode(intent_user.getStringExtra("orderId4399"));
	     String ext_data=Uri.encode(intent_user.getStringExtra("callBackInfo"));
	     // The game id and the payment host come from DataCached, not from the Intent.
	     String game_id=DataCached.GAME;
	     String paySite=DataCached.PAY_SITE;
		 close=(ImageButton)findViewById(DataStorage.getResourceId("id", "close_main"));
		 title=(RelativeLayout)findViewById(DataStorage.getResourceId("id", "pay_title"));
		   // An English locale swaps the title bar's background drawable; any other value keeps
		   // the layout's default.
		   if(DataStorage.languagecontry.equals("en")){
				title.setBackgroundResource(DataStorage.getResourceId("drawable", "pay_point_en"));
		   }
		   //Concatenate url to webview
	       if(Storage.channel=="4")
	    	   
	    	   Url="http://"+paySite+"/mapi/mycard/goto_ingame.php?&role_name="+role_name+"&role_id="+role_id+"&user_name="+user_name+"&game_id="+game_id+"&server_id="+server_id+"&cardid="+Storage.CardNumber+"&cardpassword="+Storage.CardPwd+"&Orderid4399="+Orderid4399+"&ext_data="+ext_data;
	       else if(Storage.channel=="2"){
	    	   
	    	   // This channel sends the area from Storage with a fixed paid code and amount 0,
	    	   // instead of card credentials.
	    	   Url="http://"+paySite+"/mapi/gash/Transaction.php?&role_name="+role_name+"&role_id="+role_id+"&user_name="+user_name+"&game_id="+game_id+"&server_id="+server_id+
	    			   "&area="+Storage.area+"&paid=COPGAM05&amount=0&Orderid4399="+Orderid4399+ "&ext_data="+ext_data;

	       }
	       else if(Storage.channel=="6"){
	    	   // Currency and amount are left empty in the query.
	    	   Url="http://"+paySite+"/mapi/mol/Transaction.php?&role_name="+role_name+"&role_id="+role_id+"&user_name="+user_name+"&game_id="+game_id+"&server_id="+server_id+
	    			   "&Currency=&paid=point&amount=&Orderid4399="+Orderid4399+ "&ext_data="+ext_data;
	       }
	       else if(Storage.channel=="7"){
	    	   Url="http://pay.example/mapi/partner/ReturnUrl.php?&role_name="+role_name+"&role_id="+role_id+"&user_name="+user_name+"&game_id="+game_id+"&server_id="+server_id+"&cardid="+Storage.CardNumber+
	    			   "&cardpassword="+Storage.CardPwd+"&channel=mobile&Orderid4399="+Orderid4399+ "&ext_data="+ext_data;
	       }
	       	mBar = (ProgressBar) findViewById(DataStorage.getResourceId("id", "webview_loadbar_card"));
			 close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CardPage.this.finish();
			        }
			    });
			// 取得參考至WebView控制項。
	        OlawebView = (WebView) findViewById(DataStorage.getResourceId("id", "mybrowser_card"));
	        // 啟動網頁瀏覽的JavaScript功能。
	        OlawebView.getSettings().setJavaScriptEnabled(true);  
	        // 註冊WebViewClient類別。
	        OlawebView.setWebViewClient(new WebViewClient() {
	
	            //頁面己載完。
	            public void onPageFinished(WebView view, String url) {
	            	mBar.setVisibility(View.GONE);
	            }
	            
	            public void onPageStarted(WebView view, String url, Bitmap favicon) {
	            	mBar.setVisibility(View.VISIBLE);
	            }
	            // Loading the URL here and returning true keeps navigation inside this WebView
	            // instead of handing links to an external browser.
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            	view.loadUrl(url);
	    
	            	return true;
	            }
	
			
	        });
	
	        OlawebView.loadUrl(Url);
	        OlawebView.setWebChromeClient(new WebChromeClient()
	           {
	            // newProgress runs from 0 to 100; switching the bar to determinate makes it show
	            // that value.
	            public void onProgressChanged(WebView view, int newProgress)
	            {
	            	mBar.setIndeterminate(false);
	                mBar.setProgress(newProgress);
	            }
	      });
	    
	   
	    }

	
}
