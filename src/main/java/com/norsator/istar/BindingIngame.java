package com.norsator.istar;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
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
    private static AlertDialog builder;
    private static ImageButton ingame;
    private static long lastClickTime;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static ProgressDialog psDialog;
    private static ImageButton return_page3;
    private static ImageButton title;
    private static TextView uid;

    public interface DialogListener {
        void refreshActivity(Bundle bundle);
    }

    @TargetApi(11)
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
        return_page3.setOnClickListener(new MyClickListener());
        ingame.setOnClickListener(new MyClickListener());
        bd_account.setOnClickListener(new MyClickListener());
        builder.setView(v1, 0, 0, 0, 0);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        builder.setCanceledOnTouchOutside(false);
        builder.show();
        WindowManager.LayoutParams params = builder.getWindow().getAttributes();
        PhoneScreen screen = new PhoneScreen();
        int[] size = screen.screenSize();
        params.width = size[0];
        params.height = size[1];
        builder.getWindow().setAttributes(params);
    }

    public static boolean isTablet() {
        return (DataStorage.Init_context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static class MyClickListener implements View.OnClickListener {

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            int id = v.getId();
            boolean network = BindingIngame.networklink();
            if (!network) {
                Toast.makeText(DataStorage.Init_context, "網路尚未連線", 1).show();
            } else if (!BindingIngame.isFastDoubleClick()) {
                if (id == R.id.return_page3) {
                    HomePage.main();
                    BindingIngame.builder.cancel();
                } else if (id == R.id.ingame) {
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
                    new MyAsyncTask().execute(DataCached.encrypt(callback.toString()), DataCached.SHA, DataCached.COMPANYKEY);
                } else if (id == R.id.nowbinding) {
                    BindingAccount.main();
                    BindingIngame.builder.cancel();
                }
            }
        }
    }

    static boolean networklink() {
        ConnectivityManager conMan = (ConnectivityManager) DataStorage.Init_context.getSystemService("connectivity");
        NetworkInfo networInfo = conMan.getActiveNetworkInfo();
        if (networInfo == null || !networInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 >= timeD || timeD >= 2000) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    public static class MyAsyncTask extends AsyncTask<String, Integer, String> {

        @Override // android.os.AsyncTask
        protected void onPreExecute() {
            super.onPreExecute();
            BindingIngame.psDialog = new ProgressDialog(DataStorage.Init_context, DataStorage.getResourceId("style", "CustomDialogTheme"));
            BindingIngame.psDialog.setProgressStyle(0);
            BindingIngame.psDialog.setIndeterminateDrawable(DataStorage.Init_context.getResources().getDrawable(DataStorage.getResourceId("drawable", "spinner")));
            BindingIngame.psDialog.setMessage("Loading...");
            BindingIngame.psDialog.setCancelable(false);
            BindingIngame.psDialog.show();
        }

        @Override // android.os.AsyncTask
        protected String doInBackground(String... params) {
            String result = new Post_Parameters().allMemberApi(params, "stargame");
            getData();
            return result;
        }

        @Override // android.os.AsyncTask
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String resultCode = jsonObject.getString("result");
                String toastMsg = ResultLogFinder.getLog(Integer.valueOf(resultCode));
                if (resultCode.equals("1")) {
                    BindingIngame.mFirebaseAnalytics = FirebaseAnalytics.getInstance(DataStorage.Init_context);
                    Bundle firebase = new Bundle();
                    BindingIngame.mFirebaseAnalytics.logEvent("login", firebase);
                    String callback = jsonObject.getString("data");
                    JSONObject jsonObject_decrypt = new JSONObject(DataCached.decrypt(callback));
                    System.out.println("game_account:" + jsonObject_decrypt.getString("gameAccount"));
                    System.out.println("user_name:" + jsonObject_decrypt.getString("account"));
                    System.out.println("userId:" + jsonObject_decrypt.getString("userId"));
                    System.out.println("loginTime:" + jsonObject_decrypt.getString("loginTime"));
                    Bundle bundle = new Bundle();
                    bundle.putString("game_account", jsonObject_decrypt.getString("gameAccount"));
                    bundle.putString("user_name", jsonObject_decrypt.getString("account"));
                    bundle.putString("userId", jsonObject_decrypt.getString("userId"));
                    bundle.putString("gameToken", jsonObject_decrypt.getString("gameToken"));
                    bundle.putString("loginTime", jsonObject_decrypt.getString("loginTime"));
                    bundle.putString("game", jsonObject_decrypt.getString("game"));
                    DataStorage.Listener.refreshActivity(bundle);
                    BindingIngame.psDialog.dismiss();
                    BindingIngame.builder.cancel();
                } else {
                    Toast toast = Toast.makeText(DataStorage.Init_context, toastMsg, 1);
                    toast.setGravity(17, 0, 0);
                    toast.show();
                    BindingIngame.psDialog.dismiss();
                }
                super.onPostExecute(result);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                BindingIngame.psDialog.dismiss();
            }
        }

        private void getData() {
            try {
                Thread.sleep(800, 0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
