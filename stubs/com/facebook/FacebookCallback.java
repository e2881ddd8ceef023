// Stand-in for the Facebook SDK: the callback a login, share or game request answers.
package com.facebook;

public interface FacebookCallback<RESULT> {

	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
