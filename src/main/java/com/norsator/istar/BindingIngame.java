/*
 * Shows a full-screen dialog for the saved user (DataStorage.save_user) offering to start the
 * game, go back to HomePage, or open the BindingAccount dialog. main() inflates the layout into
 * static fields and wires three buttons to MyClickListener, which reads those fields along with
 * the shared double-click time. Starting the game sends an encrypted "stargame" request through
 * MyAsyncTask. On result "1" the decrypted login data is copied into a Bundle and handed to
 * DataStorage.Listener.refreshActivity before the dialog closes.
 */
package com.norsator.istar;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingIngame {
    private static ImageButton bd_account;
    /**
     * Closed by cancel() when a button leads to another screen or the game request succeeds.
     */
    private static AlertDialog builder;
    private static ImageButton ingame;
    /**
     * Last accepted click time in milliseconds; it is separate from BindingAccount's field, so the
     * two dialogs keep independent 2-second windows.
     */
    private static long lastClickTime;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static ProgressDialog psDialog;
    private static ImageButton return_page3;
    private static ImageButton title;
    private static TextView uid;

    /**
     * Single callback taking a Bundle; onPostExecute calls refreshActivity on DataStorage.Listener
     * with six login fields.
     */
    public interface DialogListener {
        void refreshActivity(Bundle bundle);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void main() {
        LayoutInflater factory = LayoutInflater.from(DataStorage.Init_context);
        View v1 = factory.inflate(DataStorage.getResourceId("layout", "bindingingame_dailog"), null);
        builder = new AlertDialog.Builder(DataStorage.Init_context).create();
        uid = (TextView) v1.findViewById(DataStorage.getResourceId("id", "uid"));
        uid.setText(DataStorage.save_user);
        title = (ImageButton) v1.findViewById(DataStorage.getResourceId("id", "titlebutton"));
        return_page3 = (ImageButton) v1.findViewById(DataStorage.getResourceId("id", "return_page3"));
        ingame = (ImageButton) v1.findViewById(DataStorage.getResourceId("id", "ingame"));
        bd_account = (ImageButton) v1.findViewById(DataStorage.getResourceId("id", "nowbinding"));
        // Only "en" swaps the four images for English ones; otherwise the layout's images stay.
        if (DataStorage.languagecontry.equals("en")) {
            title.setImageResource(DataStorage.getResourceId("drawable", "title_back_en"));
            return_page3.setImageResource(DataStorage.getResourceId("drawable", "login_change_en"));
            ingame.setImageResource(DataStorage.getResourceId("drawable", "login_startgame_en"));
            bd_account.setImageResource(DataStorage.getResourceId("drawable", "login_lmmediately_en"));
        }
        // themed AlertDialog.Builder constructor is unavailable on Android 2.x
        if (String.valueOf(Build.VERSION.RELEASE).equals("2.2") || String.valueOf(Build.VERSION.RELEASE).equals("2.3") || String.valueOf(Build.VERSION.RELEASE).equals("2.3.1") || String.valueOf(Build.VERSION.RELEASE).equals("2.3.2") || String.valueOf(Build.VERSION.RELEASE).equals("2.3.3") || String.valueOf(Build.VERSION.RELEASE).equals("2.3.4")) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(DataStorage.Init_context, DataStorage.getResourceId("style", "MyTheme2"));
            builder = new AlertDialog.Builder(ctw).create();
        } else {
            builder = new AlertDialog.Builder(DataStorage.Init_context, DataStorage.getResourceId("style", "MyTheme2")).create();
        }
        // Each button gets its own listener object, while timing and views are shared through the
        // static fields.
        return_page3.setOnClickListener(new MyClickListener());
        ingame.setOnClickListener(new MyClickListener());
        bd_account.setOnClickListener(new MyClickListener());
        builder.setView(v1, 0, 0, 0, 0);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        builder.setCanceledOnTouchOutside(false);
        builder.show();
        // Size is applied after show() so the PhoneScreen width and height replace the window's
        // size from when it was shown.
        WindowManager.LayoutParams params = builder.getWindow().getAttributes();
        PhoneScreen screen = new PhoneScreen();
        int[] size = screen.screenSize();
        params.width = size[0];
        params.height = size[1];
        builder.getWindow().setAttributes(params);
    }

    /**
     * Masks the size bits of screenLayout and compares them to LARGE, so large and xlarge screens
     * give true and small, normal or undefined sizes give false.
     */
    public static boolean isTablet() {
        return (DataStorage.Init_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Checks the network first, then the 2-second double-click window, then acts on the view id;
     * an offline tap shows a toast and does not count as a click.
     */
    public static class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            boolean network = networklink();
            if (!network) {
                Toast.makeText(DataStorage.Init_context, "網路尚未連線", Toast.LENGTH_LONG).show();
            } else if (!isFastDoubleClick()) {
                if (id == R.id.return_page3) {
                    HomePage.main();
                    builder.cancel();
                } else if (id == R.id.ingame) {
                    // The start request carries the saved account and its auth token with the game
                    // and device values; a JSONException from put is printed and the request still
                    // goes out with the keys added so far.
                    JSONObject callback = new JSONObject();
                    try {
                        callback.put("account", DataStorage.save_user);
                        callback.put("game", DataCached.GAME);
                        callback.put("deviceType", DataCached.DEVICE_TYPE);
                        callback.put("deviceId", DataCached.DEVICE_ID);
                        callback.put("authToken", DataStorage.save_userauthToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Arguments reach doInBackground as params: encrypted payload, DataCached.SHA,
                    // DataCached.COMPANYKEY. This dialog stays open until the response arrives.
                    new MyAsyncTask().execute(DataCached.encrypt(callback.toString()), DataCached.SHA, DataCached.COMPANYKEY);
                } else if (id == R.id.nowbinding) {
                    // Opens the BindingAccount dialog first, then closes this one.
                    BindingAccount.main();
                    builder.cancel();
                }
            }
        }
    }

    /**
     * Returns false when there is no active network (null) or it is not available, true otherwise.
     */
    static boolean networklink() {
        ConnectivityManager conMan = (ConnectivityManager) DataStorage.Init_context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networInfo = conMan.getActiveNetworkInfo();
        if (networInfo == null || !networInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * Returns false and records the time when at least 2000 ms have passed since the last accepted
     * click, or when the difference is zero or negative. Example: accepted at t=5000, a tap at
     * t=6999 is rejected and one at t=7000 is accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 >= timeD || timeD >= 2000) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    /**
     * Runs the start-game request: a spinner that the user cannot cancel from onPreExecute, the
     * post and an 800 ms wait on the worker thread, and result handling back on the UI thread.
     */
    public static class MyAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            psDialog = new ProgressDialog(DataStorage.Init_context, DataStorage.getResourceId("style", "CustomDialogTheme"));
            psDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            psDialog.setIndeterminateDrawable(DataStorage.Init_context.getResources().getDrawable(DataStorage.getResourceId("drawable", "spinner")));
            psDialog.setMessage("Loading...");
            psDialog.setCancelable(false);
            psDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Posts under the action name "stargame"; getData then delays delivery of the result
            // by 800 ms.
            String result = new Post_Parameters().allMemberApi(params, "stargame");
            getData();
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The response needs a string "result"; codes other than "1" show the
                // ResultLogFinder message in a centered toast and leave this dialog open.
                JSONObject jsonObject = new JSONObject(result);
                String resultCode = jsonObject.getString("result");
                String toastMsg = ResultLogFinder.getLog(Integer.valueOf(resultCode));
                if (resultCode.equals("1")) {
                    // On success a Firebase "login" event with no parameters is logged before the
                    // data is decrypted.
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(DataStorage.Init_context);
                    Bundle firebase = new Bundle();
                    mFirebaseAnalytics.logEvent("login", firebase);
                    String callback = jsonObject.getString("data");
                    // The decrypted "data" must hold gameAccount, account, userId, gameToken,
                    // loginTime and game; the prints already read four of them, so a missing key
                    // throws JSONException before the listener is called.
                    JSONObject jsonObject_decrypt = new JSONObject(DataCached.decrypt(callback));
                    System.out.println("game_account:" + jsonObject_decrypt.getString("gameAccount"));
                    System.out.println("user_name:" + jsonObject_decrypt.getString("account"));
                    System.out.println("userId:" + jsonObject_decrypt.getString("userId"));
                    System.out.println("loginTime:" + jsonObject_decrypt.getString("loginTime"));
                    // Renames server keys for the listener: gameAccount becomes game_account and
                    // account becomes user_name, while userId, gameToken, loginTime and game keep
                    // their names.
                    Bundle bundle = new Bundle();
                    bundle.putString("game_account", jsonObject_decrypt.getString("gameAccount"));
                    bundle.putString("user_name", jsonObject_decrypt.getString("account"));
                    bundle.putString("userId", jsonObject_decrypt.getString("userId"));
                    bundle.putString("gameToken", jsonObject_decrypt.getString("gameToken"));
                    bundle.putString("loginTime", jsonObject_decrypt.getString("loginTime"));
                    bundle.putString("game", jsonObject_decrypt.getString("game"));
                    // The listener receives the bundle before the spinner and this dialog are
                    // closed.
                    DataStorage.Listener.refreshActivity(bundle);
                    psDialog.dismiss();
                    builder.cancel();
                } else {
                    Toast toast = Toast.makeText(DataStorage.Init_context, toastMsg, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    psDialog.dismiss();
                }
                super.onPostExecute(result);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, so the spinner is dismissed even after an exception.
                psDialog.dismiss();
            }
        }

        /**
         * Sleeps 800 ms on the worker thread; an interrupt ends the wait early and is printed.
         */
        private void getData() {
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
