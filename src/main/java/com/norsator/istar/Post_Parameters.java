package com.norsator.istar;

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
 * Posts {data, sha, companyKey} to the iStar platform and hands back the answer body,
 * or "" when the post fails. Called from AsyncTask.doInBackground.
 */
public class Post_Parameters {

	/** Member API: api is login, regist, directplay, facebook, stargame or bindingaccount. */
	public String allMemberApi(String[] params, String api) {
		return post(DataCached.PLATFORM_URL + "/api/member/" + api, params);
	}

	/** Reports a paid Google Play order. */
	public String user_Pay(String[] params) {
		return post(DataCached.PLATFORM_URL + "/api/order/setPaid", params);
	}

	private String post(String url, String[] params) {
		String outputString = "";
		try {
			HttpPost httppost = new HttpPost(url);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair(Parameters.DATA, params[0]));
			nameValuePairs.add(new BasicNameValuePair(Parameters.SHA, params[1]));
			nameValuePairs.add(new BasicNameValuePair(Parameters.COMPANYKEY, params[2]));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse mHttpResponse = httpclient.execute(httppost);
			if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
				outputString = EntityUtils.toString(mHttpResponse.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return outputString;
	}
}
