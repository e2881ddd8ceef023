/*
 * Builds a UTF-8 form-encoded POST from paired key and value arrays, sends it with a new
 * DefaultHttpClient and returns the body only when the status is 200. Any other status and any
 * exception both leave the empty string, so callers cannot tell a refused post from a failed one.
 * The call blocks on the network.
 */
package com.norsator.istar;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Posts keys[i]=values[i] to url and hands back the answer body, or "" when the post fails.
 * action only names the call in the log. Called from AsyncTask.doInBackground.
 */
public class Post_Parameters2 {

	public String postData(String action, String url, String[] keys, String[] values) {
		String outputString = "";
		Log.v("Post_Parameters2", action + " " + url);
		try {
			HttpPost httppost = new HttpPost(url);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// keys drives the loop, so extra values are ignored; if values is shorter, the index
			// error is caught below and "" is returned.
			for (int i = 0; i < keys.length; i++) {
				nameValuePairs.add(new BasicNameValuePair(keys[i], values[i]));
			}
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse mHttpResponse = httpclient.execute(httppost);
			// For example a 500 answer keeps outputString as "" even though the server replied.
			if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
				outputString = EntityUtils.toString(mHttpResponse.getEntity(), "UTF-8");
			}
			httpclient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return outputString;
	}
}
