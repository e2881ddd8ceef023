/*
 * Records device facts in shared state. getNetworkType sorts the active connection into a label
 * stored in DataStorage.network, and remeber_channel reads the app's channel number from manifest
 * meta-data into Storage.
 */
package com.norsator.istar;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

/**
 * This class is Device Start 
 * includes the following: getNetworkType, remeber_channel
 * 
 * */
public class DeviceStart {

	/** static String **/
	private static String TAG = "MainActivity";

	public static void device_start() {
		
	}

	/**
	 * Mobile subtypes map to "2G" (GPRS, CDMA, EDGE), "3G" (EVDO 0/A/B, HSDPA, UMTS), "4G" (LTE)
	 * or "other". Wi-Fi gives "wifi". Any other connection type leaves the previous value
	 * unchanged.
	 */
	public static void getNetworkType() {
		
		ConnectivityManager conMan = (ConnectivityManager) DataStorage.Init_context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMan.getActiveNetworkInfo();//取得目前網路連線狀態
		
		
		if (info != null) {

			
			if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {//判斷目前網路的狀態
				if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) {
					DataStorage.setNetWork("2G");
				
				} 
				else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_B
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA || info.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS) {
					DataStorage.setNetWork("3G");
				} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
					DataStorage.setNetWork("4G");
				} else {
					DataStorage.setNetWork("other");
				}

			} else if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
				DataStorage.setNetWork("wifi");
			}

		} 
		else {
			// With no active network, only a toast is shown and DataStorage.network keeps its
			// previous value.
			Toast.makeText(DataStorage.Init_context, "網路尚未連線", Toast.LENGTH_LONG).show();
		}

	}

	public static void remeber_channel() {		

		try {
			ApplicationInfo appInfo = DataStorage.Init_context.getPackageManager().
			getApplicationInfo(DataStorage.Init_context.getPackageName(),PackageManager.GET_META_DATA);
			
			// getInt returns 0 when the key is absent. The number is stored as a decimal string,
			// so a channel of 4 becomes "4", which is the form CardPage compares against.
			int value = appInfo.metaData.getInt("iStar_channel");
			Storage.setiStarchannel(value+"");
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}	
		
	}
}
