/*
 * Shows the account registration dialog, checks the account and the two password entries, and
 * sends a valid registration to the server on a background task. main() inflates the layout and
 * fills the static view fields that MessageError, MyClickListener and MyAsyncTask later read, so
 * it must run before any of them. A click on the register button must pass the network check and
 * the two-second repeat guard. Method.check_regist then either names a field to mark with an error
 * or clears the way for MyAsyncTask. On a success code the task records sign-up events, stores
 * credentials and the token, starts the game and closes the dialog. Any other code appears as a
 * centred toast.
 */
package com.norsator.istar;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsator.mediachannel.KeyInfornation;

import org.json.JSONException;
import org.json.JSONObject;

public class Regist {
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static String TAG = "MainActivity";
    /**
     * Shared by main(), the result handler and the back link; cancel() on it closes the
     * registration screen.
     */
    static AlertDialog builder;
    /**
     * Account, password and password-confirmation fields, in that order. MessageError marks errors
     * on them by code.
     */
    private static EditText e1;
    private static EditText  e2;
    private static EditText  e3;
    /**
     * Spinner created in onPreExecute and dismissed once the server answer is handled.
     */
    private static ProgressDialog psDialog;
    private static TextView check_message,callback;
    private static CheckBox agree;
    private static ImageButton title;
    private static ImageButton regist;
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void main() {
         // Views are found by resource name through DataStorage.getResourceId, so the layout and
         // every id must exist under exactly these names.
         LayoutInflater factory = LayoutInflater.from(DataStorage.Init_context);
        final View v1 = factory.inflate(DataStorage.getResourceId("layout", "regist_dailog"), null);
        e1=(EditText) v1.findViewById(DataStorage.getResourceId("id", "editText1"));
        e2=(EditText) v1.findViewById(DataStorage.getResourceId("id", "editText2"));
        e3=(EditText) v1.findViewById(DataStorage.getResourceId("id", "editText3"));
        check_message=(TextView) v1.findViewById(DataStorage.getResourceId("id", "check_message"));
        //將字體加上底線
        check_message.setPaintFlags(check_message.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        title=(ImageButton) v1.findViewById(DataStorage.getResourceId("id", "titlebutton"));
        regist=(ImageButton) v1.findViewById(DataStorage.getResourceId("id", "regist"));
        callback=(TextView) v1.findViewById(DataStorage.getResourceId("id", "callback"));
        agree=(CheckBox) v1.findViewById(DataStorage.getResourceId("id", "agree"));
        //判斷語系
        if(DataStorage.languagecontry.equals("en"))
        {
            title.setImageResource(DataStorage.getResourceId("drawable","title_regist_en"));
            regist.setImageResource(DataStorage.getResourceId("drawable", "login_signup_en"));
            e1.setHint("Alphanumeric characters only");
            e2.setHint("6~12 characters");
            e3.setHint("6~12 characters");
            agree.setText("");
            check_message.setText("I agree to the terms of service");

        }

        // Releases 2.2 to 2.3.4 (API 8 to 10) lack the AlertDialog.Builder constructor that takes
        // a theme, which arrived in API 11. For exactly these release strings the theme is applied
        // through a ContextThemeWrapper instead.
        if (String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.2") ||
            String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3")  ||
            String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3.1")||
            String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3.2")||
            String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3.3")||
            String.valueOf(android.os.Build.VERSION.RELEASE).equals("2.3.4"))
        {
            ContextThemeWrapper ctw = new ContextThemeWrapper(DataStorage.Init_context,  DataStorage.getResourceId("style", "MyTheme2"));
            builder = new AlertDialog.Builder(ctw).create();
        }
        else
        {
            builder = new AlertDialog.Builder(DataStorage.Init_context,DataStorage.getResourceId("style", "MyTheme2")).create();
        }
        // Each clickable view gets its own listener instance; the listeners keep no state and act
        // only on the shared static fields.
        regist.setOnClickListener(new MyClickListener());
        callback.setOnClickListener(new MyClickListener());
        check_message.setOnClickListener(new MyClickListener());
        builder.setView(v1, 0, 0,0,0);
        Storage.setview2(v1);
        // A fully transparent window background leaves the layout's own images as the visible
        // dialog, and touches outside it don't dismiss it.
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        builder.setCanceledOnTouchOutside(false);
        builder.show();
        // Size is set after show(), once the window exists, stretching the dialog to the width and
        // height that PhoneScreen returns in slots 0 and 1.
        WindowManager.LayoutParams params =  builder.getWindow().getAttributes();
        PhoneScreen screen = new PhoneScreen();//建立物件
        int[] size=screen.screenSize();
        params.width=size[0];
        params.height=size[1];
        builder.getWindow().setAttributes(params);
    }
    //檢測網路狀態
    static boolean networklink(){
        boolean check_networklink ;
        ConnectivityManager conMan =  (ConnectivityManager) DataStorage.Init_context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //看看是連接不是
        NetworkInfo networInfo= conMan.getActiveNetworkInfo();
        // True only when there is an active network that reports itself available; with no active
        // network the info is null and the result is false.
        if (networInfo != null && networInfo.isAvailable()) {
            check_networklink=true;
        }
        else
        {
            check_networklink=false;
        }
        return check_networklink;
    }
    //判斷是否在兩秒內重複點擊
    private static long lastClickTime;
    /**
     * Returns true when under 2000 ms have passed since the last accepted click, leaving
     * lastClickTime unchanged so the window counts from that click. Example: a click accepted at
     * 10000 ms; one at 11500 gives 1500 and is rejected; one at 12500 gives 2500 and is accepted
     * and recorded. The first call compares against 0 and is accepted.
     */
    public static boolean isFastDoubleClick()
    {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap of zero or less, such as after the clock is set back, counts as a new accepted
        // click.
        if ( 0 < timeD && timeD < 2000 )
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    //判斷顯示錯誤訊息
    public static void  MessageError(String number){
        // Codes match the results of Method.check_regist: "1" marks the account field, "2" and "3"
        // the password field, "4" and "5" the confirmation field. Any other string changes
        // nothing. The message language follows DataStorage.languagecontry being "en".
        if(number.equals("1"))
        {
            if(DataStorage.languagecontry.equals("en")){
                e1.setError("Please enter Account ID");}
            else
            {
                e1.setError("請輸入英文+數字之帳號組合");}
        }
        else if(number.equals("2"))
        {
            if(DataStorage.languagecontry.equals("en")){
                e2.setError("Please enter password");}else
            {e2.setError("請輸入密碼！");}
        }
        else  if(number.equals("3"))
        {
            if(DataStorage.languagecontry.equals("en")){
                e2.setError(" Please use at least 6 characters");}else
            {e2.setError("密碼必須是6~12位數的英數！");
            }
        }
        else if(number.equals("4"))
        {
            if(DataStorage.languagecontry.equals("en")){
                e3.setError("Please use at least 6 characters");}else
            {e3.setError("請輸入密碼！");}

        }
        else if(number.equals("5"))
        {
            if(DataStorage.languagecontry.equals("en")){
                e3.setError("These passwords don't match");}
            else
            {e3.setError("兩次輸入密碼不一致!");}
        }
    }

    //傳送註冊資料
     public static class MyAsyncTask extends AsyncTask<String, Integer, String> {

        //取得資料後暫停800毫秒，再進行下一步
        private void getData()
        {
            try
            {
                // Holds the background thread for 800 ms after the request returns, so the spinner
                // stays up at least that long; an interrupt is printed and cuts the wait short.
                Thread.sleep(800);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(String... params) {
            String result;
            Post_Parameters para = new Post_Parameters();
            // params holds the encrypted JSON payload, then DataCached.SHA, then
            // DataCached.COMPANYKEY, in the order MyClickListener passes them to execute().
            result = para.allMemberApi(params,"regist");
            getData();
            return result;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground; the spinner can't be cancelled, so the
            // user waits for onPostExecute.
            psDialog = new ProgressDialog(DataStorage.Init_context,DataStorage.getResourceId("style", "CustomDialogTheme"));
            psDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            psDialog.setIndeterminateDrawable(DataStorage.Init_context.getResources().getDrawable(DataStorage.getResourceId("drawable", "spinner")));
            psDialog.setMessage("Loading..");
            psDialog.setCancelable(false);
            psDialog.show();
        }
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }
        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String resultCode = jsonObject.getString("result");
                // The message is looked up before the branch but shown only on failure; getLog
                // reads the map that ResultLogFinder.setLog fills, so setLog must have run
                // earlier.
                String toastMsg = ResultLogFinder.getLog(Integer.valueOf(resultCode));

                // Result "1" is success; any other code goes to the toast and leaves the
                // registration dialog open for another try.
                if(resultCode.equals("1"))
                {
                    final Bundle parameters = new Bundle();
                    // Facebook and Firebase each get a completed sign-up event with the same
                    // method label.
                    parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "AiRED");
                    AppEventsLogger logger = AppEventsLogger.newLogger(DataStorage.Init_context, KeyInfornation.appID);
                    logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters);
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(DataStorage.Init_context);
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD  , "AiRED");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP  , bundle);


                    SQLiteDB mSQLiteDB = new SQLiteDB(DataStorage.Init_context);
                    // Saves the static Method.email and Method.check_password values in the local
                    // database.
                    mSQLiteDB.insert(Method.email, Method.check_password);
                    mSQLiteDB.close();
                    String callback = jsonObject.getString("data");
                    // The "data" field is encrypted; decrypted, it must hold "authToken" and
                    // "account", else a JSONException skips every later step, including starting
                    // the game.
                    JSONObject jsonObject_decrypt = new JSONObject(DataCached.decrypt(callback));
                    DataStorage.setAuToken(jsonObject_decrypt.getString("authToken"));
                    DataStorage.setUserName(jsonObject_decrypt.getString("account"));
                    DataStorage.setRegstatus("success");
                    StartGame.main(DataStorage.Init_context,DataStorage.Listener);
                    PictureSave.saveBitmap_regist();
                    psDialog.dismiss();
                    builder.cancel();
                }
                else {
                    Toast toast = Toast.makeText(DataStorage.Init_context, toastMsg, Toast.LENGTH_LONG);
                    //設置佈局顯示位置
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    //顯示Toast
                    toast.show();
                    psDialog.dismiss();
                }
                super.onPostExecute(result);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, so the spinner also closes after a JSONException, where no
                // message is shown and the dialog stays open.
                psDialog.dismiss();
            }
        }
    }
    //創建按鈕監聽
    public static class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The network is checked first, so without a connection only a toast appears and the
            // click is never seen by isFastDoubleClick.
            boolean network=networklink();
            if (network==false)
            {
                Toast.makeText(DataStorage.Init_context, "網路尚未連線", Toast.LENGTH_LONG).show();
            }
            else if(isFastDoubleClick()==false)
            {
                if (id == R.id.regist) {
                    // All three inputs are lower-cased and trimmed before checking and sending, so
                    // the password goes out in lower case.
                    String s1 = e1.getText().toString().toLowerCase().trim();
                    String s2 = e2.getText().toString().toLowerCase().trim();
                    String s3 = e3.getText().toString().toLowerCase().trim();
                    Method method = new Method(s1,s2, s3);
                    // check_regist returns a numeric string: 1 to 5 name the failed check and 6
                    // means valid; other values match no case and nothing happens.
                    String result = method.check_regist();
                    int intvalue = Integer.parseInt(result);
                    System.out.println("intvalue:" + intvalue);
                    switch (intvalue) {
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
                            MessageError("4");
                            break;
                        case 5:
                            MessageError("5");
                            break;
                        case 6:
                            // These keys form the request body; a JSONException is only printed
                            // and the partly filled object is still sent.
                            JSONObject callback= new JSONObject();
                            try {
                                callback.put("account", s1);
                                callback.put("password", s2);
                                callback.put("passwordConfirm", s3);
                                callback.put("game", DataCached.GAME);
                                callback.put("deviceType", DataCached.DEVICE_TYPE);
                                callback.put("deviceId", DataCached.DEVICE_ID);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The JSON is encrypted before leaving the UI thread; the task then
                            // posts it with the hash and company key as the second and third
                            // params.
                            new MyAsyncTask().execute(
                                    DataCached.encrypt(callback.toString()),
                                    DataCached.SHA,
                                    DataCached.COMPANYKEY
                            );
                            break;
                    }
                } else if (id == R.id.check_message) {
                    Intent intent = new Intent();
                    // Opens the Provision activity by class name to show the terms.
                    intent.setClassName(DataStorage.Init_context, "com.norsator.istar.Provision");
                    DataStorage.Init_context.startActivity(intent);
                } else if (id == R.id.callback) {
                    // Returns to the home page and closes this dialog.
                    HomePage.main();
                    builder.cancel();
                }
            }
        }
    }
}
