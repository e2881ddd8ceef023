/*
 * Serves as the game-facing entry point of the SDK. startConnect must run first, because it sets
 * the shared static context, device GUID, package name and version that later calls read.
 * Lifecycle, role and tutorial calls are forwarded to DataCached and logged to Facebook App Events
 * and Firebase Analytics. A purchase request stores its order fields in static fields and then
 * queries the Google Play billing inventory. With no unconsumed purchase it either opens PayPage
 * or hands the order to DataCached; otherwise each pending purchase is posted to the server by
 * MyAsyncTask, whose reply decides whether the stored order continues.
 */
package com.norsator.istar;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsator.mediachannel.KeyInfornation;
import com.norsator.util.IabHelper;
import com.norsator.util.IabResult;
import com.norsator.util.Inventory;
import com.norsator.util.Purchase;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreProcesser {

	static final String SKU_GAS = "gas";
	/**
	 * Time in milliseconds of the last purchase request that isFastDoubleClick accepted. It starts
	 * at 0, so the first request always passes.
	 */
	private static long lastClickTime;
	/**
	 * Set by startConnect and read by the instance methods, the inventory listener and
	 * MyAsyncTask, so any of them called before startConnect sees null.
	 */
	protected static Context context;
	private static ShareDialog shareDialog;
	private JSONObject json_obj_signaTure_call;
	private FirebaseAnalytics mFirebaseAnalytics;
	private static PayPage payActivity;

	/**
	 * Number of unconsumed purchases found by the last inventory query. MyAsyncTask.onPostExecute
	 * reads it to choose between resuming the order and showing a toast.
	 */
	private static int frequency = 0;
	private static StoreProcesser storeProcesser = null;

	protected static String GOOGLE_ADVERTISINGID = "";
	protected static String PACKAGE_NAME = "";
	protected static String language_type = "";
	/**
	 * These order fields are written by onBuyProductExtend and read later by the inventory
	 * listener and MyAsyncTask, so a new request overwrites the fields of one still in progress.
	 */
	protected static String GameAccount = "";
	protected static String ProductId = "";
	protected static String Server = "";
	protected static String RoleId = "";
	protected static String RoleName = "";
	protected static String VendorOrderId = "";
	protected static String CallBackInfo = "";
	protected static String GetSku = "";
	protected static String PaymentId = "";
	protected static String PaymentSubId = "";
	protected static String Game = "";
	protected static String UserId = "";
	/**
	 * Chooses at both continuation points between opening PayPage (true) and passing the order to
	 * DataCached.onBuyProductExtend (false).
	 */
	private static boolean PayFlag = false;

	private StoreProcesser() {
	}

	/**
	 * The instance is created lazily on the first call, while ResultLogFinder.setLog runs on every
	 * call.
	 */
	public static StoreProcesser getInstance() {
		if (storeProcesser == null) {
			storeProcesser = new StoreProcesser();
		}

		ResultLogFinder.setLog();
		return storeProcesser;
	}

	public static void startConnect(Context context, boolean isLandscape,
			String version) {

		SQLiteDB_Guid DB = new SQLiteDB_Guid(context);
		Cursor result = DB.select();

		// A null cursor or an empty table means no GUID is stored yet, so a random UUID is
		// generated and inserted and later launches reuse the same DEVICE_ID.
		if ((result == null) || (result.moveToFirst() == false)) {
			DataCached.DEVICE_ID = UUID.randomUUID()
					.toString();
			if (result != null) result.close();
			DB.insert(DataCached.DEVICE_ID);
			DB.close();
			System.out.println("UUID:" + DataCached.DEVICE_ID);

		} else {
			// The stored GUID is read from the _guid column of the first row.
			DataCached.DEVICE_ID = result.getString(result
					.getColumnIndex("_guid"));

			System.out.println("SQL:"
					+ result.getString(result.getColumnIndex("_guid")));
			result.close();
			DB.close();
		}

		DataCached.External_Parameters(context);

		StoreProcesser.getNetworkType(context);

		// External_Parameters and getNetworkType get the context as an argument. The static
		// context, GAMEVERSION and PACKAGE_NAME are stored before dataLoad, onDeviceStart and
		// LanguageType run.
		DataStorage.setgpcontext(context);
		StoreProcesser.context = context;
		DataCached.GAMEVERSION = version;
		PACKAGE_NAME = context.getApplicationContext().getPackageName();
		DataCached.PACKAGE_NAME = PACKAGE_NAME;
		DataCached.dataLoad(context, isLandscape);
		DataCached.onDeviceStart();

		DataCached.LanguageType();
	}

	/**
	 * Records a label through DataStorage.setNetWork: GPRS, EDGE and CDMA give "2G", the listed
	 * UMTS, EVDO and HSDPA subtypes give "3G", and LTE gives "4G". Any other mobile subtype gives
	 * "other". For example, HSPA+ is not in the 3G list, so it is stored as "other". Wi-Fi gives
	 * "wifi", and other connection types leave the stored value unchanged.
	 */
	public static void getNetworkType(Context context) {
		NetworkInfo info;
		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		info = conMan.getActiveNetworkInfo();
		if (info != null) {
			if ((info != null) && (info.getType() == ConnectivityManager.TYPE_MOBILE)) {
				if ((info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS)
						|| (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE)
						|| (info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA)) {
					DataStorage.setNetWork("2G");
				} else if ((info.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS)
						|| (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0)
						|| (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A)
						|| (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_B)
						|| (info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA)) {
					DataStorage.setNetWork("3G");
				} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
					DataStorage.setNetWork("4G");
				} else {
					DataStorage.setNetWork("other");
				}
			} else if ((info != null)
					&& (info.getType() == ConnectivityManager.TYPE_WIFI)) {
				DataStorage.setNetWork("wifi");
			}
		} else {
			// With no active network, only a toast is shown and no label is stored.
			Toast.makeText(context, "網路尚未連線", Toast.LENGTH_LONG).show();
		}

	}

	public void startLogin(final StartGame.DialogListener listener) {
		StartGame.main(context, listener);
	}

    /**
     * The level goes to Facebook as a string (12 becomes "12") and to Firebase as a long, with the
     * role name under "character". It is then passed to DataCached as a string.
     */
    public void onRoleLevelUp(String userId, String gameAccount, String gameServer,
	 		String roleId, String roleName, Integer roleLevel) {
    	Bundle parameters = new Bundle();
    	parameters.putString("fb_level", roleLevel + "");
    	AppEventsLogger logger = AppEventsLogger.newLogger(context,KeyInfornation.appID);
    	logger.logEvent("fb_mobile_level_achieved", parameters);

    	mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    	Bundle firebase = new Bundle();
		firebase.putLong(FirebaseAnalytics.Param.LEVEL, roleLevel.intValue());
		firebase.putString("character",roleName);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, firebase);
    	DataCached.onRoleLevelUp(userId, gameAccount, gameServer, roleId + "", roleName, roleLevel + "");
    }

	public void onGameRoleLogin(String userId, String gameAccount,
			String gameServer, String roleId, String roleName) {
		DataCached.onGameRoleLogin(userId, gameAccount, gameServer, roleId + "",
				roleName);
		// A role login also starts the heartbeat with the same server, account and role values.
		DataCached.heartBeat(gameServer, gameAccount, roleId, roleName, "1");
	}

	public void onCreateRole(String userId, String gameAccount, String gameServer,
			String roleId, String roleName) {
		DataCached.onCreateRole(userId, gameAccount, gameServer, roleId + "",
				roleName);
	}

	public void onStart() {
		DataCached.onStart();
	}

	public void onStop() {
		DataCached.onStop();
	}

	public void onBuyProductExtend(Boolean payFlag ,String user_id,String game, String GameAccount, String Server,
							String roleId, String roleName, String paymentId, String paymentSubId,
							String productId) {
		// The order fields are stored before any check, so a request rejected below still replaces
		// the values of the previous order.
		PayFlag = payFlag;
		this.GameAccount = GameAccount;
    	this.ProductId = productId;
    	this.Server = Server;
    	this.RoleId = roleId;
		this.RoleName = roleName;
		this.PaymentId = paymentId;
		this.PaymentSubId = paymentSubId;
		this.Game = game;
		this.UserId = user_id;
		// The vendor order id is cleared on each request, so the PayPage extras always carry "".
		this.VendorOrderId = "";

		// Without a Google account, the request stops after a toast.
		if(DataCached.getGoogleAccount().equals("")){
			Toast.makeText(context, "請先登入google帳號", Toast.LENGTH_LONG).show();
		}else {
			// A second request within 4 seconds of the last accepted one is dropped with no
			// message.
			if (!isFastDoubleClick()) {
				// Each accepted request builds a new IabHelper with DataCached.GOOGLE_KEY. The
				// inventory query is issued from the setup callback without checking the setup
				// result.
				mHelper = new IabHelper(context, DataCached.GOOGLE_KEY);
				mHelper.enableDebugLogging(true);
				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						mHelper.queryInventoryAsync(mGotInventoryListener);
					}
				});
			}
		}
	}




	IabHelper mHelper;
	/**
	 * Nothing happens when consumption finishes; the flow continues only through MyAsyncTask.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
		}
	};


	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			// A failed query ends the flow without any message to the user.
			if (!result.isFailure()) {
				List<Purchase> mall = inventory.getAllPurchases();
				// No unconsumed purchase exists, so the stored order continues at once.
				if (mall.size() <= 0 ){
					if(PayFlag) {
						Intent intent = new Intent();
						intent.setClass(context, PayPage.class);

						intent.putExtra("user_id", UserId);
						intent.putExtra("gameAccount", GameAccount);
						intent.putExtra("server", Server);
						intent.putExtra("productId", ProductId);
						intent.putExtra("roleId", RoleId);
						intent.putExtra("roleName", RoleName);
						intent.putExtra("paymentId", PaymentId);
						intent.putExtra("paymentSubId", PaymentSubId);
						intent.putExtra("game", Game);
						intent.putExtra("VendorOrderId", VendorOrderId);
						context.startActivity(intent);
						System.out.println("type1");
					}else {

						DataCached.onBuyProductExtend(UserId, Game, GameAccount, Server, RoleId,
								RoleName, PaymentId, PaymentSubId, ProductId, VendorOrderId);
						System.out.println("type2");
					}

				} else {
					System.out.println("type3");
					// Report every unconsumed purchase to the server before consuming
					for (Purchase purchase : mall) {
						// Expects a payload that contains a colon. The part after the first colon
						// is split on underscores, and its first piece becomes storedId. For
						// example, "x:123_50" gives ["123","50"] and storedId "123".
						String[] iStarOrder_amount = purchase.getDeveloperPayload().split(":")[1].split("_");
						GetSku = purchase.getSku();
						try {
							// The signature and the original purchase JSON are nested as the
							// paymentData string. The callback is encrypted by DataCached.encrypt
							// and posted with DataCached.SHA and DataCached.COMPANYKEY, one task
							// per purchase.
							json_obj_signaTure_call = new JSONObject();
							json_obj_signaTure_call.put("signtire", purchase.getSignature());
							json_obj_signaTure_call.put("purchasedata", purchase.getOriginalJson());
							JSONObject callback = new JSONObject();
							callback.put("storedId", iStarOrder_amount[0]);
							callback.put("paymentId", "1");
							callback.put("paymentData", json_obj_signaTure_call.toString());
							new MyAsyncTask().execute(DataCached.encrypt(callback.toString()),
									DataCached.SHA, DataCached.COMPANYKEY);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// GetSku holds the SKU seen last in the loop, and the purchase for that SKU is
					// the one passed to consumeAsync.
					mHelper.consumeAsync(inventory.getPurchase(GetSku), mConsumeFinishedListener);
					// Stores the count that each MyAsyncTask reply checks.
					frequency = mall.size();

				}


			}

		}
	};




	/**
	 * Returns whatever DataCached.handleActivityResult reports for the request code.
	 */
	public boolean onActivityResult(int requestcode, int resultCode, Intent data) {
		boolean result = DataCached.handleActivityResult(requestcode,
				resultCode, data);
		return result;
	}

	public void onSendResult(int requestcode, int resultCode, Intent data) {
		DataCached.onSendResult(requestcode, resultCode, data);
	}

	public void onDestroy() {
		DataCached.release();

	}

	/**
	 * Posts one pending purchase to the server off the main thread. On an accepted reply it
	 * continues the stored order, or it asks the user to consume the remaining items.
	 */
	public static class MyAsyncTask extends AsyncTask<String, Integer, String> {

		/**
		 * Fixed 2-second pause; an interruption is only printed.
		 */
		private void getData() {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}


		@Override
		protected String doInBackground(String... params) {
			// Passes the encrypted payload, SHA and company key to user_Pay in that order. The raw
			// response string reaches onPostExecute after the 2-second pause.
			String Error = null;
			Post_Parameters post_parameters = new Post_Parameters();
			Error = post_parameters.user_Pay(params);

			getData();

			return Error;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(context, "消費確認中....", Toast.LENGTH_SHORT)
			.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("Postpay:" + result);

			try {
				// A reply that is not valid JSON, or that has no "result" key, is printed and the
				// order stops.
				JSONObject json_obj = new JSONObject(result);
				String munber = json_obj.getString("result");
				// Only the result codes "1", "-3003" and "-3011" continue the flow; any other code
				// stops it with no message.
				if (munber.equals("1") || munber.equals("-3003") ||munber.equals("-3011") ) {
					// With a single pending purchase, the order stored by onBuyProductExtend
					// continues. With 3 pending purchases, the toast below reads "3個未消耗品項,…"
					// instead.
					if(frequency <= 1) {
						if(PayFlag) {
							Intent intent = new Intent();
							intent.setClass(context, PayPage.class);

							intent.putExtra("user_id", UserId);
							intent.putExtra("gameAccount", GameAccount);
							intent.putExtra("server", Server);
							intent.putExtra("productId", ProductId);
							intent.putExtra("roleId", RoleId);
							intent.putExtra("roleName", RoleName);
							intent.putExtra("paymentId", PaymentId);
							intent.putExtra("paymentSubId", PaymentSubId);
							intent.putExtra("game", Game);
							intent.putExtra("VendorOrderId", VendorOrderId);
							context.startActivity(intent);
							System.out.println("type4");
						}else {

							DataCached.onBuyProductExtend(UserId, Game, GameAccount, Server, RoleId,
									RoleName, PaymentId, PaymentSubId, ProductId, VendorOrderId);
							System.out.println("type5");
						}
					}else {
						Toast.makeText(
								context,
								frequency
										+ "個未消耗品項,"
										+ "請點選面版任何金額進行消耗", Toast.LENGTH_SHORT)
								.show();
					}
				}
				super.onPostExecute(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * For example, after a request accepted at t=10000, a call at 12000 gives an interval of 2000
	 * and is rejected without moving lastClickTime. A call at 14500 gives 4500, is accepted, and
	 * becomes the new reference. An interval of 0 counts as accepted.
	 */
	public static boolean isFastDoubleClick() {
		long currentClickTime = System.currentTimeMillis();
		long timeInterval = currentClickTime - lastClickTime;
		if (0 < timeInterval && timeInterval < 4000) {
			return true;
		}
		lastClickTime = currentClickTime;

		return false;
	}

	public void onResume() {
		Mediachannel.channel_install(context);
	}
	/**
	 * The listener is kept in DataStorage before SharePage starts.
	 */
	public void facebookshare(final SharePage.DialogListener_Share listener) {
		DataStorage.setListenerShare(listener);
		Intent intent = new Intent();
		intent.setClass(context, SharePage.class);
		context.startActivity(intent);

	}
	/**
	 * Stores the invite listener and then starts FacebookLoginState rather than InvitePage.
	 */
	public void facebookinvite(final InvitePage.DialogListener_Invite listener) {
		DataStorage.setListenerInvite(listener);
		Intent intent = new Intent();
		intent.setClass(context, FacebookLoginState.class);
		context.startActivity(intent);

	}

    /**
     * Logs to Firebase only, with an empty parameter bundle. TUTORIAL_COMPLETE logs to Facebook as
     * well.
     */
    public void TUTORIAL_BEGIN() {
    	mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    	Bundle firebase = new Bundle();
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, firebase);
    }
    public void TUTORIAL_COMPLETE() {

    	Bundle parameters = new Bundle();
    	parameters.putString("fb_success", "1");
    	AppEventsLogger logger = AppEventsLogger.newLogger(context,KeyInfornation.appID);
		logger.logEvent("fb_mobile_tutorial_completion", parameters);

    	mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    	Bundle firebase = new Bundle();
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, firebase);
    }

}
