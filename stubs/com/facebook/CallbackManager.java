// Stand-in for the Facebook SDK: hands the result of a FacebookActivity screen to the callback registered for its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {

	/** Turns the result intent of a screen into the result its callback takes. */
	public interface ResultReader<RESULT> {
		RESULT read(Intent data);
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	private final Map<Integer, Registration<?>> registrations = new HashMap<Integer, Registration<?>>();

	public <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback,
			ResultReader<RESULT> reader) {
		registrations.put(requestCode, new Registration<RESULT>(callback, reader));
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Registration<?> registration = registrations.get(requestCode);
		if (registration == null) {
			return false;
		}
		registration.deliver(resultCode, data);
		return true;
	}

	private static class Registration<RESULT> {
		private final FacebookCallback<RESULT> callback;
		private final ResultReader<RESULT> reader;

		Registration(FacebookCallback<RESULT> callback, ResultReader<RESULT> reader) {
			this.callback = callback;
			this.reader = reader;
		}

		void deliver(int resultCode, Intent data) {
			if (data != null && data.hasExtra(FacebookActivity.EXTRA_ERROR)) {
				callback.onError(new FacebookException(data.getStringExtra(FacebookActivity.EXTRA_ERROR)));
			} else if (resultCode == Activity.RESULT_OK && data != null) {
				callback.onSuccess(reader.read(data));
			} else {
				callback.onCancel();
			}
		}
	}
}
