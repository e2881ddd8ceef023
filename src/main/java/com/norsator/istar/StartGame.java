/*
 * Shows a start-game dialog built from saved login data, then either enters the game at once,
 * sends the user to the home page, or waits for a button press. main() must run first. It stores
 * the context and listener in DataStorage and fills the static dialog, button and credential
 * fields that the click handler and MyAsyncTask later read. Pressing the start button saves the
 * credentials, encrypts a JSON request and posts it in MyAsyncTask. On a success code, the
 * decrypted reply goes to the DialogListener as a Bundle and the dialog closes.
 */
package com.norsator.istar;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class StartGame
{
    private static long lastClickTime;
    private static String TAG = "MainActivity";
    private static TextView uid;
    private static AlertDialog builder;
    private static ProgressDialog psDialog;
    private static ImageButton ingame,title,return_page2;
    
    private static String user_authToken,user;
    private static String login_type;
    
    private static FirebaseAnalytics mFirebaseAnalytics;
   
    /**
     * onPostExecute fills the Bundle with game_account, user_name, userId, gameToken, loginTime
     * and game, and passes it here through DataStorage.Listener.
     */
    public interface DialogListener {//網頁回傳資料呈現
    	public void refreshActivity(Bundle b);
	  }
    
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void main(Context context,DialogListener listener)
	{ 
	    DataStorage.setListener(listener);
		DataStorage.setcontext(context);
	    final LayoutInflater factory = LayoutInflater.from(DataStorage.Init_context);
	    final View view = factory.inflate(DataStorage.getResourceId("layout", "startgame_dailog"), null);
	    uid = (TextView) view.findViewById(DataStorage.getResourceId("id", "uid"));
	    
	    title = (ImageButton) view.findViewById(DataStorage.getResourceId("id", "titlebutton"));
		return_page2 = (ImageButton) view.findViewById(DataStorage.getResourceId("id", "return_page2"));
		ingame = (ImageButton) view.findViewById(DataStorage.getResourceId("id", "ingame"));
		
		if (DataStorage.languagecontry.equals("en"))
		{
			title.setImageResource(DataStorage.getResourceId("drawable", "title_back_en"));
   			return_page2.setImageResource(DataStorage.getResourceId("drawable", "login_change_en"));
   			ingame.setImageResource(DataStorage.getResourceId("drawable", "login_startgame_en"));
	    }
		
		// Only these exact 2.x release strings take the ContextThemeWrapper path, because the
		// two-argument AlertDialog.Builder constructor needs API 11. Every other release uses that
		// constructor directly.
		if(String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.2") || String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3") ||String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3.1") 
			|| String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3.2") ||String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3.3") || String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3.4"))
		{
			ContextThemeWrapper ctw = new ContextThemeWrapper(DataStorage.Init_context, DataStorage.getResourceId("style", "MyTheme2"));
		    builder = new AlertDialog.Builder(ctw).create();
		 }
	     else
	     {
	    	 builder = new AlertDialog.Builder(DataStorage.Init_context, DataStorage.getResourceId("style", "MyTheme2")).create();
	     }
	    
	    return_page2.setOnClickListener(new MyClickListener());
	    ingame.setOnClickListener(new MyClickListener());
	 
	    // With zero spacing on every side, the inflated layout fills the dialog edge to edge.
	    builder.setView(view,0,0,0,0);
	    Storage.setview3(view); 
	      
	    // A fully transparent window background lets only the layout's own images show, and
	    // touches outside the dialog cannot dismiss it.
	    builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
	    builder.setCanceledOnTouchOutside(false);
	    builder.show();
	          
	    // The size is set after show(), from PhoneScreen.screenSize(), which gives the width at
	    // index 0 and the height at index 1.
	    WindowManager.LayoutParams params = builder.getWindow().getAttributes(); 
	    PhoneScreen screen = new PhoneScreen();
	    int[] dialog = screen.screenSize();
	    
	    params.width = dialog[0];
	    params.height = dialog[1];
	    
	    builder.getWindow().setAttributes(params);

		// These are the same keys that save() writes, so a login saved by an earlier start is read
		// back here. A missing key gives "".
		SharedPreferences sp = DataStorage.Init_context.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
    	user = sp.getString("game_user","");
    	user_authToken = sp.getString("authToken", "");
		DataStorage.setSaveUser(user);
		DataStorage.setSaveUserAuthToken(user_authToken);
    
    	Log.v(TAG,"2-1: "+DataStorage.userName);
    	Log.v(TAG,"2-3: "+user);
    	
    	Log.v(TAG, "DataStorage.deviceToken:"+DataStorage.deviceToken);
    	
	    /* 判斷是否有帳號 */
    	String[] check=DataStorage.save_user.split("@");
    	// The account type comes from the text after the first "@" in the saved user. A "...@tmp"
    	// user gives "yes" and enters the game directly. Any other user gives "no".
    	login_type="no";
    	// Without the indexOf check, any user lacking "@" would be treated as having no account
    	// type.
    	if(DataStorage.save_user.indexOf("@") >-1)
    	{
	    	if(check[1].equals("tmp"))
	        {
	        	 login_type="yes";
	        }else if(check[1].equals("facebook"))
	        {
		   		 login_type="no";
	        }
    	}
    	else
    	{
 	   		login_type="no";
    	}
  	    // Credentials already in DataStorage take priority over saved ones. A saved "...@tmp" user
  	    // goes straight into the game, any other saved user is shown for confirmation, and no user
  	    // at all leads to HomePage. For example, with no in-memory token and a saved "abc@tmp",
  	    // BindingIngame.main() runs and the dialog is cancelled.
  	    if(!DataStorage.auToken.equals("") && !DataStorage.userName.equals(""))
	    {
  	    	DataStorage.setCommonparameters(DataStorage.userName);//帳號
	    	DataStorage.setCommonparameters2(DataStorage.auToken);//authToken
	     	uid.setText(DataStorage.userName);
	    }
  	    else if(!user.equals("") && login_type.equals("yes"))
  	    {
  	   	    DataCached.USER_NAME  = DataStorage.save_user;	
  	   	    BindingIngame.main();///***開啟直接遊戲***///
		    builder.cancel();
  	    }   
    	else if(!user.equals("") && !login_type.equals("yes"))
   	    {
    		DataStorage.setCommonparameters(user);//帳號
    		DataStorage.setCommonparameters2(user_authToken);//authToken
 	   		uid.setText(user);
 	    }
    	else//無任何帳號
    	{
    		HomePage.main();
	   	    builder.cancel();
    	}
	}
	
	/**
	 * Writes whichever credentials are in Common_parameters and Common_parameters2, so the next
	 * main() can restore them. commit() writes synchronously on the calling thread.
	 */
	public static void save()
    {
	    	SharedPreferences sp =DataStorage.Init_context.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
	    	SharedPreferences.Editor editor = sp.edit();
	    	editor.putString("game_user",DataStorage.Common_parameters);
	    	editor.putString("authToken",DataStorage.Common_parameters2);
	        editor.commit();
    }
	 
	 /**
	  * Masks the screen-size bits of screenLayout, so LARGE and XLARGE both return true.
	  */
	 public static boolean isTablet()
	 {
	        return (DataStorage.Init_context.getResources().getConfiguration().screenLayout
	                & Configuration.SCREENLAYOUT_SIZE_MASK)
	                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	 }

	 public static class MyClickListener implements View.OnClickListener
	 {
		 @Override
		 public void onClick(View v) 
		 {
			 // The network check comes first, so an offline click never reaches
			 // isFastDoubleClick() and does not update lastClickTime.
			 int id=v.getId();
			 boolean network = networklink();
			 
			 if(network == false)
			 {
				  Toast.makeText(DataStorage.Init_context, "網路尚未連線", Toast.LENGTH_LONG).show();   
			 }
			 else
			 {
				 if(isFastDoubleClick() == false)//防止連點
				 {
					 if(id== R.id.return_page2)
					 {
						 //回到首頁
						 HomePage.main();
						 builder.cancel();
					 }
					 else if(id== R.id.ingame)
					 {
						 save();//原本登入帳號,存入SharedPreferences
						 
						 Log.v(TAG,"DataStorage.Common_parameters:"+DataStorage.Common_parameters);
					 
						 // If a put fails, the exception is only printed and the request is still
						 // sent with the fields added so far.
						 JSONObject obj = new JSONObject();
						 try
						 {
							obj.put("account", DataStorage.Common_parameters);
							obj.put("game", DataCached.GAME);
							obj.put("deviceType", DataCached.DEVICE_TYPE);
							obj.put("deviceId", DataCached.DEVICE_ID);
							obj.put("authToken", DataStorage.Common_parameters2);
						 } catch (JSONException e)
						 {
							e.printStackTrace();
						 }
						 // The three params reach allMemberApi in this order: the encrypted JSON,
						 // the SHA value, then the company key.
						 new MyAsyncTask().execute(DataCached.encrypt(obj.toString()),DataCached.SHA,DataCached.COMPANYKEY);
					 }
				 }
			 }
		 }
	 }
	 
	 /**
	  * Returns false when there is no active network or when it reports itself unavailable.
	  */
	 static boolean networklink()
	 {
    	ConnectivityManager conMan = (ConnectivityManager)DataStorage.Init_context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo networInfo = conMan.getActiveNetworkInfo();
		boolean r;
			
	    if(networInfo == null || !networInfo.isAvailable()) 
	    {
	    	r=false;
	    } 
	    else 
	    {
	    	r=true;
	    }
		return r;
	 }
	 
	 /**
	  * Only an accepted click updates lastClickTime, so the two-second window is counted from the
	  * last accepted click. If a click is accepted at 10000 ms, a click at 11500 ms (gap 1500) is
	  * rejected and lastClickTime stays 10000. A click at 12100 ms (gap 2100) is then accepted. A
	  * gap of exactly 0 is also accepted.
	  */
	 public static boolean isFastDoubleClick()
	 {
		 long time = System.currentTimeMillis();
		 long timeD = time - lastClickTime;
		 // 兩秒內的重複點擊視為連點
		 if (0 < timeD && timeD < 2000)
		 {
			 return true;
		 }
		 lastClickTime = time;
		 return false;
	 }
	 
	 /**
	  * doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the UI
	  * thread, where they show and dismiss psDialog.
	  */
	 public static class MyAsyncTask extends AsyncTask<String, Integer, String>
	 {
		 private void getData()
		 {
		       try
		       {
		      	 Thread.sleep(800);
			   } catch (InterruptedException e)
			   {
				   e.printStackTrace();
			   }
		}
		 
		@Override
		protected String doInBackground(String... params)
		{	
			Post_Parameters post = new Post_Parameters();
			String result = post.allMemberApi(params,"stargame");
			// Runs after the request returns, adding a fixed 800 ms before the result is passed on
			// while the spinner stays visible.
			getData(); 
			return result;
		}
		 
		@Override
	    protected void onPreExecute() 
		{
	      super.onPreExecute();
	      // psDialog is non-cancelable, so it blocks the screen until onPostExecute dismisses it.
	      psDialog = new ProgressDialog(DataStorage.Init_context, DataStorage.getResourceId("style","CustomDialogTheme"));
	      psDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	      psDialog.setIndeterminateDrawable(DataStorage.Init_context.getResources().getDrawable(DataStorage.getResourceId("drawable","spinner")));
	      psDialog.setMessage("Loading..");
	      psDialog.setCancelable(false);
	      psDialog.show();
		}
	 
        @Override
        protected void onProgressUpdate(Integer... progress) 
        {
        	super.onProgressUpdate(progress);
        }
     
        @Override
        protected void onPostExecute(String result)
        {
        	try
        	{	
		      	JSONObject jsonObject = new JSONObject(result);
		    	String resultCode = jsonObject.getString("result");
		    	
		    	// The message is looked up before branching, although only the failure branch
		    	// shows it.
		    	String toastMsg = ResultLogFinder.getLog(Integer.valueOf(resultCode));
			   	if(resultCode.equals("1"))
			   	{
			   		/*****Firebase取得登入事件******/
		      		mFirebaseAnalytics = FirebaseAnalytics.getInstance(DataStorage.Init_context);
		      		Bundle loginbundle = new Bundle();
				    mFirebaseAnalytics.logEvent("login", loginbundle);
		      		/****************************/
		      		 
		      		String callback = jsonObject.getString("data");
		      		// The reply's "data" field is itself encrypted, and only its decrypted JSON
		      		// holds the account fields.
		      		JSONObject jsonDecrypt = new JSONObject(DataCached.decrypt(callback));	
		      	    
		      	    System.out.println("game_account:"+jsonDecrypt.getString("gameAccount"));//遊戲帳號
		      	    System.out.println("user_name:"+jsonDecrypt.getString("account"));//遊戲帳號@channel
		      	    System.out.println("userId:"+jsonDecrypt.getString("userId"));
		      	    System.out.println("loginTime:"+jsonDecrypt.getString("loginTime"));
                    
		     		Bundle bundle = new Bundle();
		     		bundle.putString("game_account", jsonDecrypt.getString("gameAccount"));
		     		bundle.putString("user_name", jsonDecrypt.getString("account"));
		     		bundle.putString("userId", jsonDecrypt.getString("userId"));
		     		bundle.putString("gameToken", jsonDecrypt.getString("gameToken"));
		     		bundle.putString("loginTime", jsonDecrypt.getString("loginTime"));
		     		bundle.putString("game", jsonDecrypt.getString("game"));
		     		// The listener gets the login data before builder is cancelled.
		     		DataStorage.Listener.refreshActivity(bundle); //直接跳轉遊戲
		     		
		  	     	builder.cancel();
			   	}
			   	else 
			   	{
			   		Toast toast = Toast.makeText(DataStorage.Init_context, toastMsg, Toast.LENGTH_LONG);
	   	     		toast.setGravity(Gravity.CENTER, 0, 0);
	   	     		toast.show();
	   	     		
	   	     		psDialog.dismiss();
			   	}
			    super.onPostExecute(result);
		     } catch (JSONException e)
		     {
		     	// A reply that is not JSON, or that lacks a key read above, is only printed. The
		     	// finally block still dismisses the spinner.
		     	e.printStackTrace();
		     }
        	 finally
		     {
           		psDialog.dismiss();  			  	    
		     }
        }
	 }
}
