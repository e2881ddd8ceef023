/*
 * Shows the login dialog and drives the login flow. main inflates the layout, loads saved accounts
 * from SQLite into a JSON array when needed, switches texts and images to English for "en", and
 * gives each clickable widget a MyClickListener. The arrow button calls showAsDropDown, which
 * builds a popup list from that array; picking an entry fills the name and password fields. Clicks
 * need a network connection and must pass isFastDoubleClick. A login that passes the local check
 * starts MyAsyncTask, which posts the request and, on success, stores the token, starts the game
 * and closes the dialog. Widgets and dialogs are static fields shared by all these methods, so
 * main must run before any listener or MessageError touches them.
 */
package com.norsator.istar;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class HomePage{
	
	private static String TAG = "MainActivity";
	/**
	 * Set by main, and read by the listeners, MessageError and the popup. Each call to main points
	 * them at the newly inflated dialog.
	 */
	private static EditText UserName;
	private static EditText PassWord;
	private static PopupWindow pop;
	private static CheckBox agree;
	private static TextView prompt;
	private static TextView check_message;
	private static TextView languageArea;
	private static ImageView mMoreUser;
	private static ImageButton Noregist;
	private static ImageButton title;
	private static ImageButton member;
	private static ImageButton fb;
	static  AlertDialog builder;
	private static View view;
	/**
	 * Saved accounts as objects with "password" and "Name" keys. It stays null until select runs.
	 */
	private static JSONArray JArray = null;
	/**
	 * Dropdown items, rebuilt on every showAsDropDown call from a copy of JArray.
	 */
	private static List<MySpinner> lst3 = null;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute of the latest task.
	 */
	private static ProgressDialog psDialog;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void main() {
		
		// Inflated with a null root because the view is later handed to the dialog through
		// setView.
		LayoutInflater inflater2 = LayoutInflater.from(DataStorage.Init_context); 
		View myDialogView = inflater2.inflate(DataStorage.getResourceId("layout","homepage_dailog"), null);
		
		Preferences spf = new Preferences();
		spf.read(myDialogView);
		
		// Accounts are read from the database on the first call, and again only when the
		// registration status is "success". Otherwise the earlier array is reused.
		if(JArray == null || DataStorage.reg_status.equals("success")){
			select();
		}
		
		
		title = ((ImageButton)myDialogView.findViewById(DataStorage.getResourceId("id","titlebutton")));	
		
		UserName =((EditText) myDialogView.findViewById(DataStorage.getResourceId("id","editText1")));
		PassWord =((EditText) myDialogView.findViewById(DataStorage.getResourceId("id","editText2")));
		check_message = ((TextView) myDialogView.findViewById(DataStorage.getResourceId("id","check_message")));
		check_message.setPaintFlags(check_message.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG ); //設置下底線
		prompt = ((TextView) myDialogView.findViewById(DataStorage.getResourceId("id","prompt")));
		prompt.setPaintFlags(prompt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG ); //設置下底線
		languageArea = ((TextView) myDialogView.findViewById(DataStorage.getResourceId("id","language")));
		languageArea.setPaintFlags(languageArea.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG ); //設置下底線
		member = ((ImageButton) myDialogView.findViewById(DataStorage.getResourceId("id","member")));
		Noregist = ((ImageButton) myDialogView.findViewById(DataStorage.getResourceId("id","Noregist")));
		fb = ((ImageButton) myDialogView.findViewById(DataStorage.getResourceId("id","facebook")));
		agree = ((CheckBox) myDialogView.findViewById(DataStorage.getResourceId("id","agree")));
		

		// Only "en" replaces images, hints and texts here. Every other language keeps what the
		// layout defines.
		if(DataStorage.languagecontry.equals("en")){
			member.setImageResource(DataStorage.getResourceId("drawable","login_en"));
			Noregist.setImageResource(DataStorage.getResourceId("drawable","login_directly_en"));
			title.setImageResource(DataStorage.getResourceId("drawable","title_login_en"));
			UserName.setHint("Email Account ID");
			PassWord.setHint("6~12 characters");
			prompt.setText("Register");
			agree.setText("");
			check_message.setText("I agree to the terms of service");
		}
		// The release string is compared exactly. The six listed 2.x values get the theme through
		// a ContextThemeWrapper. All others use the two-argument AlertDialog.Builder constructor,
		// which needs API 11, hence the @TargetApi on main.
		if(String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.2")||
		   String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3")||
		   String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3.1")||
		   String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3.2")||
		   String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3.3")||
		   String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3.4")){
			ContextThemeWrapper ctw = new ContextThemeWrapper(DataStorage.Init_context, DataStorage.getResourceId("style","MyTheme2"));
			builder = new AlertDialog.Builder( ctw).create();
	    }else{
				builder = new AlertDialog.Builder(DataStorage.Init_context,DataStorage.getResourceId("style","MyTheme2")).create();
		}

		
		/* 點選登入 */
		 member.setOnClickListener(new MyClickListener());
		/* 點選FB*/
		 fb.setOnClickListener(new MyClickListener());
		/* 試玩*/
		 Noregist.setOnClickListener(new MyClickListener());
		/* 切換語言*/
		 languageArea.setOnClickListener(new MyClickListener());
		 check_message.setOnClickListener(new MyClickListener());
		 prompt.setOnClickListener(new MyClickListener());
		 /* 按下使用者下拉選項*/
		 
		 mMoreUser = (ImageView) myDialogView.findViewById(DataStorage.getResourceId("id","NamePassword"));
		 
		 // Turns the arrow up and opens the popup. It also sets a touch listener on the user name
		 // field that closes the popup and turns the arrow back down. That listener returns false,
		 // so the field still handles the touch itself.
		 mMoreUser.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) { 
					               
					mMoreUser.setImageResource(DataStorage.getResourceId("drawable","up_arrow"));
					HomePage.showAsDropDown(v); 
					
					UserName.setOnTouchListener(new View.OnTouchListener(){
		                public boolean onTouch(View v, MotionEvent event) {
		                	pop.dismiss(); 
		                	mMoreUser.setImageResource(DataStorage.getResourceId("drawable","down_arrow"));
		                    return false;
		                }
		            });
				}
	         });  
		 

		 // Zero spacing plus a fully transparent window background leave only the layout's own
		 // drawing visible.
		 builder.setView(myDialogView,0,0,0,0); 
		 builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));;
		 builder.setCanceledOnTouchOutside(false); //防止背景被點選
		 builder.show(); 
		// The size is applied after show() with values from PhoneScreen.screenSize: index 0 is the
		// width and index 1 the height.
		WindowManager.LayoutParams params = builder.getWindow().getAttributes();
		PhoneScreen screen = new PhoneScreen();
		int[] screenSize = screen.screenSize();
		 
		params.width = screenSize[0];
		params.height = screenSize[1];			
		
		builder.getWindow().setAttributes(params);  //自訂對話框長與寬

	}
	


	
	/**
	 * The mask keeps only the screen-size bits. LARGE and XLARGE count as tablet; SMALL and NORMAL
	 * do not.
	 */
	public static boolean isTablet(){
		 int screenSize = DataStorage.Init_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		 return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
		
	/**
	 * Replaces JArray with one object per cursor row, in cursor order. A row whose put throws is
	 * skipped and the loop goes on. Cursor and database are closed after the loop.
	 */
	public static void select(){
		SQLiteDB mSQLiteDB = new SQLiteDB(DataStorage.Init_context); /* 建立SQLite物件*/
		Cursor mCursor = mSQLiteDB.select(); /* Cursor是SQLite的查詢結果物件 */
		JArray = new JSONArray();
		/* 直接移位置指到第n筆資料 */
		 for (int i = 0; i < mCursor.getCount(); i++) {
			 	mCursor.moveToPosition(i);
			 	String Name =  mCursor.getString(mCursor.getColumnIndex("_name"));
			 	String password =  mCursor.getString(mCursor.getColumnIndex("_password"));
			 	try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("password", password);
					jsonObj.put("Name", Name);
					JArray.put(jsonObj);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
		 }
		 mCursor.close();
		 mSQLiteDB.close();
	}
	
	
	/**
	 * JArray must not be null here; main makes sure of that before the arrow can be clicked. A
	 * JSONException stops the copy, and entries added so far stay in the list. The popup is
	 * centred on parent, moved by -28 px on tablets and +30 px on phones.
	 */
	public static void showAsDropDown(View parent) {
		try {
			lst3 = new ArrayList<MySpinner>();
			JSONArray accounts = new JSONArray(JArray.toString());
	         for (int i = 0;i < accounts.length(); i++) {
					JSONObject stock_data = accounts.getJSONObject(i);
					// Arguments are the password first, then the name. The click handler copies
					// getText() into the user name field and getValue() into the password field.
					MySpinner c = new  MySpinner(stock_data.getString("password"),stock_data.getString("Name"));
					lst3.add(c);
					 }
	         } catch (JSONException e) {
				e.printStackTrace();
			}
		
	LayoutInflater inflater2 = LayoutInflater.from(DataStorage.Init_context); 
	view = inflater2.inflate(DataStorage.getResourceId("layout","popwindow"), null);
	view.setFocusable(true);
	view.setFocusableInTouchMode(true);
	final ListView listView = (ListView) view.findViewById(DataStorage.getResourceId("id","mylist"));
	final ArrayAdapter<MySpinner> adapter = new ArrayAdapter<MySpinner>(DataStorage.Init_context ,DataStorage.getResourceId("layout","sqlitespinner"),lst3);
	listView.setAdapter(adapter);
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	             @Override
	             public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	            	
	            	/* 設定EDITTEXT*/
	     	        UserName.setText(((MySpinner) listView.getItemAtPosition(position)).getText());
	      	        PassWord.setText(((MySpinner) listView.getItemAtPosition(position)).getValue());
	      	        mMoreUser.setImageResource(DataStorage.getResourceId("drawable","down_arrow"));
	                pop.dismiss(); 
	             }
	});


			// A new PopupWindow is built on every call, and pop now refers to it. The earlier
			// instance is no longer reachable from this class.
			pop = new PopupWindow(view,
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
			
			if(isTablet()){
					pop.showAtLocation(parent, Gravity.CENTER,	0,-28);	
			}else{
				    pop.showAtLocation(parent, Gravity.CENTER,	0,30);	
			}
			// These settings are made after showAtLocation, so they only take effect through the
			// update() call below.
			pop.setFocusable(true);
			pop.setOutsideTouchable(true); // 这个属性是设置点击外部可以关闭
			// 刷新状态(必须刷新否则无效)
			pop.update();

			// A touch that reaches the popup's root view closes it and resets the arrow. Returning
			// true consumes that touch.
			pop.getContentView().setOnTouchListener(new View.OnTouchListener(){
		                public boolean onTouch(View v, MotionEvent event) {
		                	pop.setFocusable(false);
		                	mMoreUser.setImageResource(DataStorage.getResourceId("drawable","down_arrow"));
		                	pop.dismiss();
		                    return true;
		                }
		            });
	
		 }
	
	/**
	 * True only when there is an active network that reports itself available. With no active
	 * network, getActiveNetworkInfo gives null and the result is false.
	 */
	static boolean networklink(){
		ConnectivityManager conMan = (ConnectivityManager)DataStorage.Init_context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networInfo =conMan.getActiveNetworkInfo();
		
		if(networInfo!=null && networInfo.isAvailable())
			return true;
		else{
			return false;
		}	
	}
		
	/**
	 * "1" sets an error on the user name field; "2" and "3" set one on the password field. The
	 * text is chosen for "cn" or "en", and any other language gets the traditional Chinese
	 * default. Other codes change nothing.
	 */
	public static void MessageError(String number){
		if(number.equals("1")){			
			 if(DataStorage.languagecontry.equals("cn")){
				 UserName.setError("请输入Email！");
			 }else if(DataStorage.languagecontry.equals("en")){
				 UserName.setError("Please enter User ID");
			 }else{
				 UserName.setError("請輸入帳號！");
			 }
			
		}else if(number.equals("2")){
			
			if(DataStorage.languagecontry.equals("cn")){
				PassWord.setError("请输入密码！");
			}else if(DataStorage.languagecontry.equals("en")){
				PassWord.setError("Please enter password");
			}else{
				PassWord.setError("請輸入密碼！");
			}
			
		 }else if(number.equals("3")){
		
			 if(DataStorage.languagecontry.equals("cn")){
				 PassWord.setError("密码必须是不少于六位数的英数！");
			 }else if(DataStorage.languagecontry.equals("en")){
				 PassWord.setError(" Please use at least 6 characters");	 
			 }else{
			     PassWord.setError("密碼必須是6~12位數的英數！");
				 }
		 }
	}

	/**
	 * Handles every button in the dialog by view id. Without a network it only shows a toast. A
	 * click within the fast-click window is dropped. Language, terms and register clicks are
	 * checked after the login branch, inside the same guard.
	 */
	public static class MyClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {  
			int id = v.getId();
			// When offline, the click does nothing but show a toast, and lastClickTime is left
			// unchanged.
			boolean network = networklink();
			if(!network){
				Context context = DataStorage.Init_context;
				CharSequence text = "網路尚未連線";
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
			}else if(!isFastDoubleClick()){
				if (id == R.id.Noregist) {
					DirectPlay d_play = new DirectPlay();
					d_play.dosomeing(builder);
					
				} else if (id == R.id.facebook) {  
					Facebook.dosomeing(builder);
				}else if (id == R.id.member) {
					 
					 // Both inputs are lowercased and trimmed. These values are what gets checked
					 // and what gets sent.
					 String s1 = UserName.getText().toString().toLowerCase().trim();
					 String s2 = PassWord.getText().toString().toLowerCase().trim();
					 
					 // check_login returns a numeric string. 1 to 3 map to the same MessageError
					 // codes, and 4 starts the remote login. Any other number does nothing.
					 Method method = new Method(s1,s2,null);
				     String result = method.check_login();
				     int intvalue = Integer.parseInt(result);
					
				    switch (intvalue){
						case 1:
							MessageError("1");
						  break;
						case 2:
							MessageError("2");
						  break;
						case 3:
							MessageError("3");
						  break;
						case 4:
							// The payload has five keys. Its encrypted text, together with SHA and
							// COMPANYKEY, become the three params of doInBackground.
							JSONObject callback = new JSONObject();
							try {
								callback.put("account", s1);
								callback.put("password", s2);
								callback.put("game", DataCached.GAME);
								callback.put("deviceType", DataCached.DEVICE_TYPE);
								callback.put("deviceId", DataCached.DEVICE_ID);
								
							}catch(JSONException e){
								e.printStackTrace();
							}
						     new MyAsyncTask().execute(DataCached.encrypt(callback.toString()), 
						    		                   DataCached.SHA, 
						    		                   DataCached.COMPANYKEY);  
						     
						     // save runs as soon as the task is started, not after the server
						     // replies. So it runs whatever the login result turns out to be.
						     Preferences spf = new Preferences();
						     spf.save();
						 
						  break;
											      
				      }
					 }
					// The language and register screens cancel this dialog after they open. The
					// terms link starts the Provision activity by class name and leaves the dialog
					// open.
					if (id == R.id.language) {	
							language.main();
							builder.cancel(); 
					 }
					if (id == R.id.check_message) {
							Intent intent = new Intent();
							intent.setClassName(DataStorage.Init_context, "com.norsator.istar.Provision");
							DataStorage.Init_context.startActivity(intent);
					 }
					if (id == R.id.prompt) {
							Regist.main();
							builder.cancel();
					 }
				}
		}
	}
	
	
	/**
	 * Time of the last accepted click. It starts at 0, so the first click is always accepted.
	 */
	private static long lastClickTime;
	
		
			    /**
			     * A click counts as too fast only when it comes 1 to 1999 ms after the last
			     * accepted one. For example, accepted at 10000 ms, a click at 11500 gives 1500 and
			     * returns true without moving the reference. A click at 12100 gives 2100, returns
			     * false and becomes the new reference. A difference of 0 or less is also accepted.
			     */
			    public static  boolean isFastDoubleClick() {
			        long time = System.currentTimeMillis();   
			        long timeD = time - lastClickTime;
			        if ( 0 < timeD && timeD < 2000 ) {   
			            return true;   
			        }   
			        lastClickTime = time;    
			        return false;   
			    }   

	    /**
	     * onPreExecute shows a modal spinner. doInBackground posts the three params with "login"
	     * and then waits 800 ms. onPostExecute parses the JSON reply on the UI thread.
	     */
	    public static class MyAsyncTask extends AsyncTask<String, Integer, String> {

			/**
			 * Sleeps 800 ms on the worker thread, so the spinner stays up at least that long after
			 * the reply. An interrupt is printed and the wait simply ends.
			 */
			private void getData(){
				try{
					Thread.sleep(800);	
				}catch(InterruptedException e){
					e.printStackTrace();
				  }

			}
			@Override
			protected void onPreExecute() {
				
				super.onPreExecute();
				
			   // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			   psDialog = new ProgressDialog(DataStorage.Init_context,DataStorage.getResourceId("style","CustomDialogTheme"));
			   psDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			   psDialog.setIndeterminateDrawable(DataStorage.Init_context.getResources().getDrawable(DataStorage.getResourceId("drawable","spinner")));
			   psDialog.setMessage("Loading....");
			   psDialog.setCancelable(false);
			   psDialog.show();
			   
			}  
			
			@Override
			protected String doInBackground(String... params) {
				
				String result = new Post_Parameters().allMemberApi(params, "login");

				getData();
				return result;
			}
			
			@Override
			protected void onProgressUpdate(Integer... progress) {
				super.onProgressUpdate(progress);	
			}
			
			@Override
			protected void onPostExecute(String result) {
				
				try {
					// The reply must be a JSON object with a "result" field. The toast text is
					// looked up from its number before the branch.
					JSONObject jsonObject = new JSONObject(result);
					String resultCode = jsonObject.getString("result");
					String toastMsg = ResultLogFinder.getLog(Integer.valueOf(resultCode));
					// On "1", "data" is decrypted into JSON whose authToken and account are
					// stored. Then the game starts and the login dialog is cancelled. Any other
					// code shows the looked-up message as a centred toast.
					if (resultCode.equals("1")) {
						
						String callback = jsonObject.getString("data");							
						JSONObject jsonObject_decrypt = new JSONObject(DataCached.decrypt(callback));
						DataStorage.setAuToken(jsonObject_decrypt.getString("authToken"));
						DataStorage.setUserName(jsonObject_decrypt.getString("account"));
						StartGame.main(DataStorage.Init_context,DataStorage.Listener);
						psDialog.dismiss();
						builder.cancel(); 
					
					}else{
						Toast toast = Toast.makeText(DataStorage.Init_context, toastMsg, Toast.LENGTH_LONG);	
						toast.setGravity(Gravity.CENTER, 0, 0);	
						toast.show();
						psDialog.dismiss();
					}
					
					
					super.onPostExecute(result);
				} catch (JSONException e) {
					Toast.makeText(DataStorage.Init_context, "Server Result Error", Toast.LENGTH_LONG).show();	
					e.printStackTrace();
				}finally{
					// Dismisses again on every path, including a JSON error, where neither branch
					// has closed the spinner.
					psDialog.dismiss();
				}

			}
		}

}
