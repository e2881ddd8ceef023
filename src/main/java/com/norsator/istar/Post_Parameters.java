package com.norsator.istar;

/**
 * Posts {data, sha, companyKey} to the iStar platform and hands back the answer body,
 * or "" when the post fails. Called from AsyncTask.doInBackground.
 */
public class Post_Parameters {

	/** Member API: api is login, regist, directplay, facebook, stargame or bindingaccount. */
	public String allMemberApi(String[] params, String api) {
		return new Post_Parameters2().postData(api,
				DataCached.PLATFORM_URL + "/api/member/" + api,
				new String[]{Parameters.DATA, Parameters.SHA, Parameters.COMPANYKEY}, params);
	}

	/** Reports a paid Google Play order. */
	public String user_Pay(String[] params) {
		return new Post_Parameters2().postData("setPaid",
				DataCached.PLATFORM_URL + "/api/order/setPaid",
				Parameters.SendResult, params);
	}
}
