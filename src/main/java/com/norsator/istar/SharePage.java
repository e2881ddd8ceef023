/*
 * Activity that sets up the Facebook SDK with the share app ID, opens a link share dialog and
 * reports the share result to DataStorage.ListenerShare. initFacebook must run first because it
 * creates shareDialog and callbackManager. Each share callback sends a "CallbackResult" JSON
 * string with State and RoleId: "1" on success and "-1" on cancel or error. The activity finishes
 * on its first onActivityResult, after that result has been passed to the Facebook callbacks.
 */
package com.norsator.istar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.norsator.mediachannel.KeyInfornation;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePage extends Activity {

    ShareDialog shareDialog;
    CallbackManager callbackManager;
    private static String jsonString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFacebook();
        // If no link dialog can be shown, nothing is shared. The activity then closes only when a
        // result arrives, such as from the login started in initFacebook.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
            .setContentUrl(Uri.parse("https://game.example"))
                .build();
            shareDialog.show(linkContent);
        }
    }

    private void initFacebook() {

        // Both branches set the same share app ID; only the first also logs out of the current
        // Facebook session.
        if( Storage.appID=="YOUR_FACEBOOK_APP_ID")
        {
            Storage.setappID(KeyInfornation.share_appID);
            LoginManager.getInstance().logOut();
        } else
        {
            Storage.setappID(KeyInfornation.share_appID);
        }
        // The app ID is set before sdkInitialize so the SDK starts with the share ID.
        FacebookSdk.setApplicationId(KeyInfornation.share_appID);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Must exist before registerCallback and before any onActivityResult, which forwards to
        // it.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Success reports State "1" with the current RoleId; jsonString is a static field,
                // so it keeps the last result sent.
                System.out.println("error:onSuccess");
                JSONObject person = new JSONObject();
                try {
                    person.put("State", "1");
                    person.put("RoleId", DataCached.ROLE_ID);
                    jsonString = null;
                    jsonString = person.toString();
                    Bundle bundle= new Bundle();
                    bundle.putString("CallbackResult", jsonString);
                    DataStorage.ListenerShare.refreshActivity(bundle);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                // Cancel and error report the same State "-1" with the current RoleId.
                System.out.println("error:onCancel");
                JSONObject person = new JSONObject();
                try {
                    person.put("State", "-1");
                    person.put("RoleId", DataCached.ROLE_ID);
                    jsonString = null;
                    jsonString = person.toString();
                    Bundle bundle= new Bundle();
                    bundle.putString("CallbackResult", jsonString);
                    DataStorage.ListenerShare.refreshActivity(bundle);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(FacebookException error) {
                System.out.println("error:onError");
                JSONObject person = new JSONObject();
                try {
                    person.put("State", "-1");
                    person.put("RoleId", DataCached.ROLE_ID);
                    jsonString = null;
                    jsonString = person.toString();
                    Bundle bundle= new Bundle();
                    bundle.putString("CallbackResult", jsonString);
                    DataStorage.ListenerShare.refreshActivity(bundle);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Starts a login asking for public_profile and email read permissions; its result also
        // comes back through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * Implemented outside this class; refreshActivity receives a Bundle whose "CallbackResult"
     * entry holds the JSON string.
     */
    public interface DialogListener_Share {
        public void refreshActivity(Bundle values);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the registered share callback fire before finish() ends the activity.
        callbackManager.onActivityResult(requestCode, resultCode, data);
       finish();
    }

}
