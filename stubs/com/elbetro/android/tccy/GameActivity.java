// Stand-in for the game: its launcher activity, doing only the game's part towards the FN SDK channel adapters.
package com.elbetro.android.tccy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

public class GameActivity extends Activity {
	private SsjjFNAdapter mAdapter;
	private SsjjFNSpecialAdapter mSpecialAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("game");
		setContentView(text);

		// The adapters' constructors are not public: the FN SDK loads them by class name.
		mAdapter = (SsjjFNAdapter) newByName("com.lanvelor.fnsdk.platform.FNAdapterIStar");
		mSpecialAdapter = (SsjjFNSpecialAdapter) newByName("com.lanvelor.fnsdk.platform.FNSpecialAdapterIStar");

		mAdapter.setUserListener(new SsjjFNUserListener() {
			@Override
			public void onLoginSucceed(SsjjFNUser user) {
				System.out.println("login uid=" + user.uid + " name=" + user.name + " ext=" + user.ext);
			}

			@Override
			public void onLogout() {
			}
		});
		mAdapter.init(this, new SsjjFNInitListener() {
			@Override
			public void onSucceed() {
				mAdapter.login(GameActivity.this);
			}
		});
		mSpecialAdapter.init(this, mAdapter);
	}

	private static Object newByName(String className) {
		try {
			java.lang.reflect.Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public SsjjFNAdapter getAdapter() {
		return mAdapter;
	}

	public SsjjFNSpecialAdapter getSpecialAdapter() {
		return mSpecialAdapter;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdapter.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mAdapter.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mAdapter.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mAdapter.onActivityResult(requestCode, resultCode, data);
	}
}
