/*
 * Sends an HTTP POST from a worker thread and blocks the caller until it ends, so callers get a
 * plain return value while the network work runs off their own thread.
 */
package com.norsator.istar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class SendPost {

    private static String TAG = "MainActivity";
	public static String parameters(final String url,final String number) {
		// Each call keeps its own answer: null unless this call's POST got a 200.
		final String[] outputString = new String[1];
		// 以Runnable前往抓網頁資料。程式區域變數宣告
		Thread thread = new Thread() {
			public void run() {
				HttpResponse mHttpResponse;
				//進行實體的前往網址
				try {
					//次resource<網址>透過HttpPost物件在網頁上進行取得網址動們
					HttpPost httppost = new HttpPost(url);
					/* 添加請求參數到请求對象 */
					if(number.equals("ProductId")) {

					}else
					{
						// Any number except "ProductId" sends a form body with one "type" field
						// taken from Storage.type; "ProductId" posts with no body.
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
						nameValuePairs.add(new BasicNameValuePair("type", Storage.type ));
						httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					}

					//使用http客戶端實體類別物件來進行網址
					HttpClient httpclient = new DefaultHttpClient();
					mHttpResponse = httpclient.execute(httppost);
					// Only a 200 reply is read. Its body also goes to Storage.setoutputString, so
					// other code can read the last answer there.
					if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
						outputString[0] = EntityUtils.toString(mHttpResponse.getEntity());
						Storage.setoutputString(outputString[0]);
					}
					httpclient.getConnectionManager().shutdown();
				} catch (ClientProtocolException e) {
					//R無法收到網頁回應的例外錯誤
				} catch (IOException e) {
					// IO出現異常
				}

			}
		};	//資料放在一個給Runnable前往抓網頁的資料的對列
		// join() right after start() makes the call synchronous. If the wait is interrupted, the
		// method returns whatever has been stored by then, which may still be null.
		thread.start();

		//等到讀到資料為止的東西
		try {
			thread.join();
		} catch (Exception  e) {

		}
		return  outputString[0];
	}
}
