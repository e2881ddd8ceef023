/*
 * Opens the Facebook SDK game request dialog as soon as the activity is created, inviting only
 * friends who don't use the app yet. Each outcome is passed to DataStorage.ListenerInvite as a
 * JSON string under "CallbackResult". All three callbacks put "My", taken from the "my_uid" extra,
 * and "RoleId". Success also adds "ToFriend" when it has recipients. onActivityResult hands the
 * result to the callback manager, which calls these callbacks, and then finishes the activity.
 */
package com.norsator.istar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitePage extends Activity{
	
	
	/**
	 * Static and overwritten by every onCreate. The callbacks read it when they send their JSON.
	 */
	public static String FB_UID= "";
	private static String jsonString;
	GameRequestDialog requestDialog;
	CallbackManager  callbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/*創立FB屬性及邀請小視窗及界面*/
	    FB_UID = getIntent().getStringExtra("my_uid");

	    // Finishes the activity stored in FacebookLoginState.ActivityA before the request dialog
	    // opens, so that field must already be set.
	    FacebookLoginState.ActivityA.finish();
	    
		callbackManager = CallbackManager.Factory.create();
		requestDialog = new GameRequestDialog(this);
		requestDialog.registerCallback(callbackManager,
		    new FacebookCallback<GameRequestDialog.Result>() {

		        @Override
		        public void onSuccess(GameRequestDialog.Result result) {
		        	
		        	//邀請成功後發送處理訊息
		        	JSONObject person = new JSONObject();
		        	JSONArray friend = new JSONArray();
					try {
						person.put("My", FB_UID);
						person.put("RoleId", DataCached.ROLE_ID);
						
							// Adds each recipient id to one array. With ids "a" and "b", ToFriend
							// ends up as ["a","b"]; with no recipients, the key is left out.
							for (String r : result.getRequestRecipients()){
								friend.put(r);
								person.put("ToFriend",friend);
							} 
				        	jsonString = null;
				        	jsonString = person.toString();
							
							//透過JSON字串傳遞參數
			            	Bundle bundle = new Bundle();
				          	bundle.putString("CallbackResult", jsonString);
					        DataStorage.ListenerInvite.refreshActivity(bundle);   
					        
						} catch (JSONException e) {
							e.printStackTrace();
						}
					
		        	
		        }

		        @Override
		        public void onCancel() {
		        	JSONObject person = new JSONObject();
					try {
						person.put("My", FB_UID);
						person.put("RoleId", DataCached.ROLE_ID);
				        	jsonString = null;
				        	jsonString = person.toString();
				        	
				        	Bundle bundle = new Bundle();
				          	bundle.putString("CallbackResult", jsonString);
					        DataStorage.ListenerInvite.refreshActivity(bundle); 
					        
						} catch (JSONException e) {
							e.printStackTrace();
						}

		        }

		        @Override
		        public void onError(FacebookException error) {
		        	
		  		   JSONObject person = new JSONObject();
					try {
						person.put("My", FB_UID);
						person.put("RoleId", DataCached.ROLE_ID);
			        	jsonString = null;
			        	jsonString = person.toString();
			        	
			        	Bundle bundle = new Bundle();
			          	bundle.putString("CallbackResult", jsonString);
				        DataStorage.ListenerInvite.refreshActivity(bundle); 
				        
					} catch (JSONException e) {
						e.printStackTrace();
					}
		        	
		        }

		    });
	
		onClickRequestButton();
	}
	
	private void onClickRequestButton() {
		   //內容判斷只是邀請下載

			GameRequestContent content = new GameRequestContent.Builder()
			         .setMessage("Come play this level with me") 
			         .setFilters(GameRequestContent.Filters.APP_NON_USERS)
			         .build();

			   requestDialog.show(content);
			
	  }
	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			
		super.onActivityResult(requestCode, resultCode, data);
	
		// The callbacks above run only once the callback manager gets this result. The activity
		// then closes, whichever outcome it was.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		
		//結束自己
		this.finish();
	}
	
	/**
	 * Implemented by the receiver held in DataStorage.ListenerInvite, which takes the
	 * "CallbackResult" JSON.
	 */
	public interface DialogListener_Invite {
		void refreshActivity(Bundle bundle);
	}


}
