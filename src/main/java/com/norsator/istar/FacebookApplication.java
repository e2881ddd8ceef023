/*
 * Application subclass that creates one CallbackManager in a static initializer for the login code
 * to share, installs MultiDex as the base context attaches, and then in onCreate initializes the
 * Facebook SDK and activates app event logging with KeyInfornation.appID.
 */
package com.norsator.istar;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.norsator.mediachannel.KeyInfornation;

public class FacebookApplication extends Application {
    private static CallbackManager callbackManager ;
    static {
        callbackManager = CallbackManager.Factory.create();

    }
    public static CallbackManager getCallbackManager() {

        return callbackManager;
    }
    @Override
    public void onCreate() {

        super.onCreate();

	    FacebookSdk.sdkInitialize(getApplicationContext());
	    AppEventsLogger.activateApp(this,  KeyInfornation.appID);
	    System.out.println("test appavtive");
    }
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}


}
