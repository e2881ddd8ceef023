/*
 * Builds the JSON bodies for the SDK's event callbacks and returns each one encrypted. The
 * constructor registers one anonymous builder per event name in a map, and addApiName(String)
 * looks up the builder by that name and runs it. Each builder reads the current values from the
 * static DataCached fields, and DeviceStart also reads DataStorage.network, so those fields must
 * be filled before a callback is built. Every call takes a fresh snapshot of them. All builders
 * except SendResult also stamp regTime with the current Unix time in seconds.
 */
package com.norsator.istar;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallBackState {

	/**
	 * One payload builder. It returns the encrypted JSON string for its event and takes no input,
	 * because all its data comes from static fields.
	 */
	private interface IStrategy {
		public String addApiName();
	}
	
	/**
	 * Maps each event name to its builder. The constructor fills it once with seven keys:
	 * DeviceStart, GameRoleLogin, RoleLevelUp, HeartBeat, BuyProduct, SendResult and CreateRole.
	 * Keys must match exactly, including case.
	 */
	Map<String, IStrategy> strategy = new HashMap<String, IStrategy>();
	
	public CallBackState() {
		strategy.put("DeviceStart", new IStrategy() {
			@Override
			public String addApiName() {
				// Whole seconds since the epoch as a decimal string; for example, 1234567 ms
				// divides to 1234 and becomes "1234".
				String TIME = "" + BigInteger.valueOf(System.currentTimeMillis() / 1000L);
				JSONObject CallbackDeviceStart = new JSONObject();
				// If a put throws, the stack trace is printed and the partly filled object is
				// still encrypted and returned, so the caller never sees the exception.
				try {
					CallbackDeviceStart.put("deviceType", DataCached.DEVICE_TYPE);
					CallbackDeviceStart.put("deviceId", DataCached.DEVICE_ID);
					CallbackDeviceStart.put("regTime", TIME);
					CallbackDeviceStart.put("packageName", DataCached.PACKAGE_NAME);
					CallbackDeviceStart.put("packageVersion", DataCached.VERSIONCODE);
					CallbackDeviceStart.put("gameVersion", DataCached.GAMEVERSION);
					CallbackDeviceStart.put("sdkVersion", DataCached.SDK_VERSION);
					CallbackDeviceStart.put("deviceModel", DataCached.DEVICE_MODEL);
					CallbackDeviceStart.put("deviceVersion", DataCached.DEVICE_VERSION);
					// Comes from DataStorage rather than DataCached, and stays "" until
					// DeviceStart.getNetworkType has run.
					CallbackDeviceStart.put("network", DataStorage.network);
					CallbackDeviceStart.put("screenSize", DataCached.SCREENSIZE);
					System.out.println("CallbackDeviceStart:"+CallbackDeviceStart);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The JSON text goes through DataCached.encrypt before it is returned, so callers
				// get ciphertext, not readable JSON.
				return DataCached.encrypt(CallbackDeviceStart.toString());
			}
		});
		
		strategy.put("GameRoleLogin", new IStrategy() {
			@Override
			public String addApiName() {
				String TIME = "" + BigInteger.valueOf(System.currentTimeMillis() / 1000L);
				JSONObject CallbackGameRoleLogin = new JSONObject();
				try {
					CallbackGameRoleLogin.put("userId", DataCached.USER_ID);
					CallbackGameRoleLogin.put("game", DataCached.GAME);
					CallbackGameRoleLogin.put("gameAccount", DataCached.GAME_ACCOUNT);
					CallbackGameRoleLogin.put("gameServer", DataCached.GAME_SERVER);
					CallbackGameRoleLogin.put("roleId", DataCached.ROLE_ID);
					CallbackGameRoleLogin.put("roleName", DataCached.ROLE_NAME);
					CallbackGameRoleLogin.put("deviceType", DataCached.DEVICE_TYPE);
					CallbackGameRoleLogin.put("deviceId", DataCached.DEVICE_ID);
					CallbackGameRoleLogin.put("regTime", TIME);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return DataCached.encrypt(CallbackGameRoleLogin.toString());
			}
		});
		
		strategy.put("RoleLevelUp", new IStrategy() {
			@Override
			public String addApiName() {
				String TIME = "" + BigInteger.valueOf(System.currentTimeMillis() / 1000L);
				JSONObject CallbackRoleLevelUp = new JSONObject();
				try {
					CallbackRoleLevelUp.put("userId", DataCached.USER_ID);
					CallbackRoleLevelUp.put("game", DataCached.GAME);
					CallbackRoleLevelUp.put("gameAccount", DataCached.GAME_ACCOUNT);
					CallbackRoleLevelUp.put("gameServer", DataCached.GAME_SERVER);
					CallbackRoleLevelUp.put("roleId", DataCached.ROLE_ID);
					CallbackRoleLevelUp.put("roleName", DataCached.ROLE_NAME);
					// Same fields as GameRoleLogin, plus roleLevel.
					CallbackRoleLevelUp.put("roleLevel", DataCached.ROLE_LEVEL);
					CallbackRoleLevelUp.put("deviceType", DataCached.DEVICE_TYPE);
					CallbackRoleLevelUp.put("deviceId", DataCached.DEVICE_ID);
					CallbackRoleLevelUp.put("regTime", TIME);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return DataCached.encrypt(CallbackRoleLevelUp.toString());
			}
		});
		
		// HeartBeat leaves out deviceType and deviceId, unlike the login and level-up payloads.
		strategy.put("HeartBeat", new IStrategy() {
			@Override
			public String addApiName() {
				String TIME = "" + BigInteger.valueOf(System.currentTimeMillis() / 1000L);
				JSONObject CallbackHeartBeat = new JSONObject();
				try {
					CallbackHeartBeat.put("userId", DataCached.USER_ID);
					CallbackHeartBeat.put("game", DataCached.GAME);
					CallbackHeartBeat.put("gameAccount", DataCached.GAME_ACCOUNT);
					CallbackHeartBeat.put("gameServer", DataCached.GAME_SERVER);
					CallbackHeartBeat.put("roleId", DataCached.ROLE_ID);
					CallbackHeartBeat.put("roleName", DataCached.ROLE_NAME);
					CallbackHeartBeat.put("regTime", TIME);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return DataCached.encrypt(CallbackHeartBeat.toString());
			}
		});
		
		strategy.put("BuyProduct", new IStrategy() {
			@Override
			public String addApiName() {
				String TIME = "" + BigInteger.valueOf(System.currentTimeMillis() / 1000L);
				JSONObject CallbackBuyProduct = new JSONObject();
				try {
					// penetrateData is an array holding exactly one object, {"orderId":
					// DataCached.Order_vendor}.
					JSONArray extra = new JSONArray();
					JSONObject extra_order = new JSONObject();
					extra_order.put("orderId",DataCached.Order_vendor);
					extra.put(extra_order);
					
					CallbackBuyProduct.put("userId", DataCached.USER_ID);
					CallbackBuyProduct.put("game", DataCached.GAME);
					CallbackBuyProduct.put("gameServer", DataCached.GAME_SERVER);
					CallbackBuyProduct.put("roleId", DataCached.ROLE_ID);
					CallbackBuyProduct.put("roleName", DataCached.ROLE_NAME);
					CallbackBuyProduct.put("paymentId", DataCached.PAYMENTID);
					CallbackBuyProduct.put("paymentSubId",DataCached.PAYMENTSUBID);
					CallbackBuyProduct.put("itemId", DataCached.PRODUCT_ID);
					// A fixed platform marker, not read from DataCached.
					CallbackBuyProduct.put("ingame", "android");
					CallbackBuyProduct.put("regTime", TIME);
					CallbackBuyProduct.put("deviceType", DataCached.DEVICE_TYPE);
					CallbackBuyProduct.put("penetrateData", extra);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return DataCached.encrypt(CallbackBuyProduct.toString());
			}
		});
		
		strategy.put("SendResult", new IStrategy() {
			@Override
			public String addApiName() {
				// SendResult carries no timestamp. It links the stored order id and the payment id
				// to the signature data.
				JSONObject CallbackSendResult = new JSONObject();
				
					try {
						CallbackSendResult.put("storedId", DataCached.ORDER_ID_870);
						CallbackSendResult.put("paymentId", DataCached.PAYMENTID);
						// Sent as a string that contains JSON text, not as a nested object.
						CallbackSendResult.put("paymentData", DataCached.json_obj_signaTure.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
			
				return DataCached.encrypt(CallbackSendResult.toString());
			}
		});
		
		strategy.put("CreateRole", new IStrategy() {
			@Override
			public String addApiName() {
				String TIME = "" + BigInteger.valueOf(System.currentTimeMillis() / 1000L);
				JSONObject CallbackCreateRole = new JSONObject();
				try {
					CallbackCreateRole.put("userId", DataCached.USER_ID);
					CallbackCreateRole.put("game", DataCached.GAME);
					CallbackCreateRole.put("gameAccount", DataCached.GAME_ACCOUNT);
					CallbackCreateRole.put("gameServer", DataCached.GAME_SERVER);
					CallbackCreateRole.put("roleId", DataCached.ROLE_ID);
					CallbackCreateRole.put("roleName", DataCached.ROLE_NAME);
					// A new role always reports level "1" as a string, whereas RoleLevelUp sends
					// DataCached.ROLE_LEVEL.
					CallbackCreateRole.put("roleLevel", "1");
					CallbackCreateRole.put("deviceType", DataCached.DEVICE_TYPE);
					CallbackCreateRole.put("deviceId", DataCached.DEVICE_ID);
					CallbackCreateRole.put("regTime", TIME);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return DataCached.encrypt(CallbackCreateRole.toString());
			}
		});
	}

	/**
	 * The name must be one of the keys registered in the constructor. For any other name, get
	 * returns null and the call throws NullPointerException. The returned string is whatever
	 * DataCached.encrypt produced for that event.
	 */
	public String addApiName(String getstrate) {
		System.out.println("str:"+strategy.get(getstrate).addApiName());
		return strategy.get(getstrate).addApiName();
		
	}

}
