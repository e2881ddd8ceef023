/*
 * Process-wide static store shared by the SDK's screens. It holds the application context, the
 * listeners for the start, share and invite flows, common request parameters, and user and device
 * details. Setters write plain static fields, and getResourceId resolves resources through the
 * stored context. So setcontext must run before anything that looks up a layout, view id or
 * drawable by name. Nothing is synchronized, and the last value written wins.
 */
package com.norsator.istar;

import android.content.Context;

public class DataStorage {
	
	static StartGame.DialogListener Listener;
	static SharePage.DialogListener_Share ListenerShare;
	static InvitePage.DialogListener_Invite ListenerInvite;
	
	
	
	
	static String Common_parameters;
	static String Common_parameters2;
	static Context Init_context;

	
	// UserInfo
		static String deviceToken = "";
		static String auToken = "";
		static String userName= "";
		
		public static void setDeviceToken(String myString) {
			deviceToken = myString;
		}

		public static void setAuToken(String myString) {
			auToken = myString;
		}
	
		public static void setUserName(String myString) {
			userName = myString;
		}
		
		
		static String device_version = "";
		static String mac_addr = "";
		static String network = "";
		static String private_ip = "";
		static String deviceid = "";
		static String save_user = "";
		static String save_userauthToken = "";
		static String device_login = "";
		static String device_brand = "";
		static String device_model = "";
		static String reg_status = "";
		/**
		 * CardPage compares this with "en" to choose the English title image.
		 */
		static String languagecontry = "";
		static Context gp_context;

		public static void setDeviceVersion(String myString) {
			device_version = myString;
		}
		public static void setMacAddr(String myString) {
			mac_addr = myString;
		}
		public static void setNetWork(String myString) {
			network = myString;
		}
		public static void setip(String myString) {
			private_ip = myString;
		}
		public static void setdeviceid(String myString) {
			deviceid = myString;
		}
		public static void setSaveUser(String myString) {
			save_user = myString;
		}
		public static void setSaveUserAuthToken(String myString) {
			save_userauthToken = myString;
		}
		public static void setdevicelogin(String myString) {
			device_login = myString;
		}
		public static void setdevicebrand(String myString) {
			device_brand = myString;
		}
		public static void setdevicemodel(String myString) {
			device_model = myString;
		}
		

	public static void setcontext(Context context){
		Init_context = context;
	}
	
	public static void setListener(StartGame.DialogListener myListener){
		Listener = myListener;
	}
	
	public static void setListenerShare(SharePage.DialogListener_Share myListener){
		ListenerShare = myListener;
	}
	public static void setListenerInvite(InvitePage.DialogListener_Invite myListener){
		ListenerInvite = myListener;
	}
	
	
	
	
	public static void setCommonparameters(String myString) {
		Common_parameters = myString;
	}
	
	public static void setCommonparameters2(String myString) {
		Common_parameters2 = myString;
	}
	
	/**
	 * Looks up a resource by type and name at run time. For example, getResourceId("layout",
	 * "card_page") gives the id of that layout in the host app's package, or 0 if no such resource
	 * exists. Throws NullPointerException if setcontext has not been called.
	 */
	public static int getResourceId(String resType, String resName) {
		return Init_context.getResources().getIdentifier(resName, resType, Init_context.getPackageName());
	}
	
	public static void setRegstatus(String myString) {
		reg_status = myString;
	}
	
	public static void setlanguagecontry(String myString) {
		languagecontry = myString;
	}
	
	public static void setgpcontext(Context context){
		gp_context = context;
	}
}
