/*
 * Each channel_install call starts a thread that fetches the advertising ID and stores it with
 * Storage.setgpID. It uses StoreProcesser.context, and any failure is only printed.
 */
package com.norsator.istar;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class Mediachannel {
	
	static Runnable runnable = new Runnable(){
		public void run() {
			Looper.prepare();
			AdvertisingIdClient.Info adInfo;
		    String id = null;
		    try {
		        // This call blocks and must not run on the main thread.
		        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(StoreProcesser.context);
		        id = adInfo.getId();
		        Storage.setgpID(id);
			    } catch (Exception e) {
			        e.printStackTrace();
			    }
			}
	};
	
	public static void channel_install(Context context){
		Thread t_channel = new Thread(runnable);
		t_channel.start();
		
	}

}
