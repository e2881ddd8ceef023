// Stand-in for the Facebook SDK: the signed-in user a login answers with.
package com.facebook;

public class AccessToken {

	private final String userId;
	private final String userName;

	public AccessToken(String userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	String getUserName() {
		return userName;
	}
}
