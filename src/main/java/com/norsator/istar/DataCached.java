/*
 * Keeps the SDK's shared state in static fields and sends its requests to the platform server.
 * dataLoad records device and build details, and External_Parameters reads keys and URLs from the
 * manifest meta-data. Each on* method copies game, role or order details into static fields, then
 * starts a MyAsyncTask that posts the CallBackState api name, SHA and COMPANYKEY to an endpoint
 * under PLATFORM_URL. MyAsyncTask.onPostExecute handles each reply: for BuyProduct it decrypts the
 * returned data, logs analytics events and starts a Google Play purchase through bp or bp2 (chosen
 * by isPayPage), and for SendResult it logs the completed purchase. dataLoad and
 * External_Parameters must run before any request method, because the requests read context,
 * PLATFORM_URL, GOOGLE_KEY and the AES settings. heartBeat runs a background thread that posts
 * heartbeats while isAlive is set.
 */
package com.norsator.istar;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsator.mediachannel.KeyInfornation;
import com.norsator.util.BillingProcessor;
import com.norsator.util.ConnectionManager;
import com.norsator.util.TransactionDetails;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import org.apache.commons.codec.binary.Hex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCached {

    /**
     * Filled from the "companyKey" manifest entry by External_Parameters and sent as the third
     * value of every request built here.
     */
    public static String COMPANYKEY = "";
    public static String PAYMENTID = "";
    public static String PAYMENTSUBID = "";
    public static String GAMEVERSION="";
    private static ConnectionManager connectionManager = null;
    private static String LOG_TAG = "DataCached";
    private static String PLATFORM_KEY = "";// game platform key
    public static String PAYMENT_KEY = "";

    protected static String GOOGLE_KEY = "";
    public static String PACKAGE_NAME = "";
    public static String ANDROID_ID = "";
    private static String language_type = "";
    public static String VERSIONCODE="";
    public static String DEVICE_ID = "";
    public static String DEVICE_TYPE = "";
    public static String DEVICE_MODEL = "";
    public static String DEVICE_VERSION = "";
    public static String MAC_ADDR = "";
    private static boolean DEBUG = false;
    public static String GOOGLE_ACCOUNT = "";
    public static String USER_ID = "";
    public static String USER_NAME = "";
    public static String GAME = "";
    public static String Order_vendor = "";
    public static String GAME_ACCOUNT = "";
    public static String GAME_SERVER = "";
    public static String ROLE_ID = "";
    public static String ROLE_NAME = "";
    public static String ROLE_LEVEL = "";
    private static String ORDER_ID_GOOGLE = "";
    public static String ORDER_ID_870 = "";
    public static String AMOUNT_NTD = "";
    public static String CURRENCY = "";

    public static String PRODUCT_ID = "";
    private static String PAYLOAD = "";
    private static String PURCHASE_TIME = "";
    private static String PURCHASE_TOKEN = "";
    protected static String PAY_SITE = "";
    public static String PLATFORM_URL = "";
    /**
     * Set once by dataLoad. Toasts and analytics use it, and the bp purchase path casts it to
     * Activity, so it must be an Activity when that path runs.
     */
    private static String data;
    private static String action;
    private static Context context;

    protected static String GOOGLE_ADVERTISINGID = "";
    protected static String PACKAGE_GUID = "0";
    protected static String SCREENSIZE = "";
    protected static String ISDEBUG = "0";

    private static int RESULT_CODE = 99;

    /**
     * Either billing processor sets this to true when it reports initialization, so it does not
     * say which processor is ready.
     */
    private static boolean readyToPurchase = false;

    /**
     * Billing processor for the game's own screen, created by onDeviceStart through setBp; bp2
     * below serves PayPage and is created by setBp2.
     */
    private static BillingProcessor bp = null;
    protected static BillingProcessor bp2 = null;
    public static Context context2 = null;
    /**
     * Chooses which processor starts purchases and receives activity results. onSendResult clears
     * it after it finishes a PayPage purchase.
     */
    private static Boolean isPayPage = false;

    public static String BUILD_ID = "";
    public static String BUILD_BRAND = "";
    public static String BOARD = "";
    public static String DEVICE = "";
    public static String HARDWARE = "";
    public static String BUILD_SERIAL = "";
    public static String SDK_VERSION = "";
    public static String INCREMENTAL = "";
    public static String IMEI = "";
    public static String IMSI = "";

    /**
     * Holds the decrypted BuyProduct reply; the same onPostExecute pass reads storedId, price and
     * currency from it.
     */
    public static JSONObject jsonObject_decrypt;
    public static String AES_NECRYPT = "";
    public static String AES_DECRPYT = "";
    public static String SHA = "";

    public static JSONObject result;
    /**
     * Built by onSendResult; holds the Play signature under "signtire" and the raw purchase JSON
     * under "purchasedata".
     */
    public static JSONObject json_obj_signaTure;

    private static String readLanguage;
    private static FirebaseAnalytics mFirebaseAnalytics;

    // heartBeat
    private static boolean isAlive = true;
    /**
     * Loop condition for the heartbeat thread, shared by every heartbeat thread; it is cleared
     * after a single offline send.
     */
    private static boolean heartBeatFlag = false;
    private static Thread t1;

    /**
     * Makes dataLoad run only once per process.
     */
    private static boolean dataLogFinished = false;
    /**
     * Builds bp from DataStorage.gp_context and the given key. Its callbacks only show a toast,
     * set readyToPurchase or log owned items. The server is told about a purchase by onSendResult,
     * not by these callbacks.
     */
    static void setBp(String gpkey) {
        bp = new BillingProcessor(DataStorage.gp_context, gpkey, new BillingProcessor.IBillingHandler() {
            public void onProductPurchased(String productId, TransactionDetails details) {
                showToastForUser("paying ....");
            }

            public void onBillingError(int errorCode, Throwable error) {
            }

            public void onBillingInitialized() {
                readyToPurchase = true;
            }

            public void onPurchaseHistoryRestored() {
                for(String sku : bp.listOwnedProducts()) {
                    Log.d(LOG_TAG, "Owned Managed Product: " + sku);
                }
                for(String sku : bp.listOwnedSubscriptions()) {
                    Log.d(LOG_TAG, "Owned Subscription: " + sku);
                }
            }
        });
    }

    /**
     * Keeps c2 in context2, because the purchase start casts it to Activity and onSendResult casts
     * it to PayPage to finish it. Uses GOOGLE_KEY, so External_Parameters must have run first.
     */
    static void setBp2(Context c2) {
        context2 = c2;
        bp2 = new BillingProcessor(context2, GOOGLE_KEY, new BillingProcessor.IBillingHandler() {
            public void onProductPurchased(String productId, TransactionDetails details) {
                showToastForUser("paying2 .....");
            }

            public void onBillingError(int errorCode, Throwable error) {
            }

            public void onBillingInitialized() {
                readyToPurchase = true;
            }

            public void onPurchaseHistoryRestored() {
                for(String sku : bp2.listOwnedProducts()) {
                    Log.d(LOG_TAG, "Owned Managed Product: " + sku);
                }
                for(String sku : bp2.listOwnedSubscriptions()) {
                    Log.d(LOG_TAG, "Owned Subscription: " + sku);
                }
            }
        });
    }
    static void setPayPage(Boolean flag) {
        isPayPage = flag;

    }
    /**
     * Returns the name of the last "com.google" account the AccountManager lists, or an empty
     * string when there is none.
     */
    static String getGoogleAccount() {
        ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        String personName = "";
        Account[] accts = ((AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE)).getAccountsByType("com.google");
        for (Account ac: accts) {
            personName = ac.name;
        }
        return personName;
    }

    /**
     * Returns this package's versionName string, such as "1.2.0", not its numeric version code.
     */
    static String getversionCode(){
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
        }
        String versionName = pInfo.versionName;

        return versionName;
    }
    /**
     * Because of dataLogFinished, only the first call takes effect; later calls with another
     * context or debug flag change nothing.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected static void dataLoad(Context contextData, boolean debug) {

        if(!dataLogFinished) {
            DEBUG = debug;
            ISDEBUG = DEBUG ? "1":"0";
            context = contextData;
            connectionManager = new ConnectionManager(context);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int API_LEVEL = Build.VERSION.SDK_INT;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getRealMetrics (API 17 and later) counts the full panel, including system bars;
            // older devices fall back to getMetrics.
            if(API_LEVEL >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                display.getRealMetrics(displayMetrics);
            }else{
                display.getMetrics(displayMetrics);
            }
            // Puts the smaller side first, so one device gives the same string in either
            // orientation: a landscape 1920 by 1080 screen becomes "1080x1920".
            if(displayMetrics.widthPixels <= displayMetrics.heightPixels) {
                SCREENSIZE = displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
            } else {
                SCREENSIZE = displayMetrics.heightPixels + "x" + displayMetrics.widthPixels;
            }
            // 編號
            BUILD_ID = Build.ID;
            // 品牌
            BUILD_BRAND = Build.BRAND;
            // 手機型號
            DEVICE_MODEL = Build.MODEL;
            // 主板
            BOARD = Build.BOARD;
            // 裝置名稱
            DEVICE = Build.DEVICE;
            DEVICE_TYPE = "android";
            // 硬體名稱
            HARDWARE = Build.HARDWARE;
            // 系統版本
            DEVICE_VERSION = Build.VERSION.RELEASE;
            // sdk版本
            SDK_VERSION = Build.VERSION.SDK;
            // 硬體驅動版本
            INCREMENTAL = Build.VERSION.INCREMENTAL;

            // Needs context, which was set earlier in this method.
            VERSIONCODE = getversionCode();


            dataLogFinished = true;
        }
    }

    /**
     * Posts DeviceStart, then creates bp with GOOGLE_KEY. Purchases and activity results through
     * bp need this call first, and External_Parameters must already have loaded the key.
     */
    static void onDeviceStart() {
        CallBackState e = new CallBackState();
        action = "DeviceStart";
        // The same three values go into every request here: api name, current SHA and COMPANYKEY.
        // SHA stays empty until encrypt has run, since SHA256 is the only method in this class
        // that sets it.
        String[] values = {
                e.addApiName("DeviceStart"),
                SHA,
                COMPANYKEY
        };
        String[] keys = Parameters.spInsertDeviceStart;
        // MyAsyncTask is an inner class, so it needs an enclosing instance, and a throwaway
        // DataCached serves. An AsyncTask can execute only once, so each request gets a new task.
        MyAsyncTask  task = new DataCached().new MyAsyncTask();
        task.setExecute(action, PLATFORM_URL + "/api/game/deviceStart", keys, values);
        setBp(GOOGLE_KEY);
    }

    /**
     * Stores the player identity before posting; heartBeat later compares its arguments against
     * these same fields.
     */
    static void onGameRoleLogin(String userId, String gameAccount, String gameServer, String roleId, String roleName){
        action = "GameRoleLogin";

        GAME_ACCOUNT = gameAccount;
        GAME_SERVER = gameServer;
        USER_ID = userId;
        ROLE_ID = roleId;
        ROLE_NAME = roleName;
        CallBackState e = new CallBackState();
        String[] values = {
                e.addApiName("GameRoleLogin"),
                SHA,
                COMPANYKEY
        };
        String[] keys = Parameters.spInsertGameRoleLogin;
        MyAsyncTask task = new DataCached().new MyAsyncTask();
        task.setExecute(action, PLATFORM_URL + "/api/log/gameRoleLogin", keys, values);
    }

    static void onRoleLevelUp(String userId, String gameAccount, String gameServer, String roleId, String roleName, String roleLevel){
        action = "RoleLevelUp";

        GAME_ACCOUNT = gameAccount;
        GAME_SERVER = gameServer;
        USER_ID = userId;
        ROLE_ID = roleId;
        ROLE_NAME = roleName;
        ROLE_LEVEL = roleLevel;
        CallBackState e = new CallBackState();
        String[] values = {
                e.addApiName("RoleLevelUp"),
                SHA,
                COMPANYKEY
        };
        String[] keys = Parameters.spInsertRoleLevelUp;
        MyAsyncTask task = new DataCached().new MyAsyncTask();
        task.setExecute(action, PLATFORM_URL + "/api/log/gameRoleLevelUp", keys, values);
    }

    /**
     * Uses the RoleLevelUp keys and endpoint under the action name "CreateRole", and leaves
     * ROLE_LEVEL at whatever value it last had.
     */
    static void onCreateRole(String userId, String gameAccount, String gameServer, String roleId, String roleName){
        action = "CreateRole";

        GAME_ACCOUNT = gameAccount;
        GAME_SERVER = gameServer;
        USER_ID = userId;
        ROLE_ID = roleId;
        ROLE_NAME = roleName;
        CallBackState e = new CallBackState();
        String[] values = {
                e.addApiName("CreateRole"),
                SHA,
                COMPANYKEY
        };
        String[] keys = Parameters.spInsertRoleLevelUp;
        MyAsyncTask task = new DataCached().new MyAsyncTask();
        task.setExecute(action, PLATFORM_URL + "/api/log/gameRoleLevelUp", keys, values);
    }

    /**
     * First step of a purchase: records the order details and asks the server to create an order
     * through getStored. The Play purchase itself starts only in onPostExecute, after the reply
     * succeeds. The callback argument is stored as Order_vendor.
     */
    static void onBuyProductExtend(String userId, String game, String gameAccount, String server, String roleId, String roleName, String paymentId, String paymentSubId, String productId, String callback){
        action = "BuyProduct";

        PRODUCT_ID = productId;
        GAME_ACCOUNT = gameAccount;
        GAME_SERVER = server;
        ROLE_ID = roleId;
        ROLE_NAME = roleName;
        USER_ID = userId;
        PAYMENTID = paymentId;
        PAYMENTSUBID = paymentSubId;
        GAME = game;
        Order_vendor = callback;

        System.out.println("buy1:"+PRODUCT_ID);
        System.out.println("buy2:"+GAME_ACCOUNT);
        System.out.println("buy3:"+GAME_SERVER);
        System.out.println("buy4:"+ROLE_ID);
        System.out.println("buy5:"+ROLE_NAME);
        System.out.println("buy6:"+USER_ID);
        System.out.println("buy7:"+PAYMENTID);
        System.out.println("buy8:"+PAYMENTSUBID);
        System.out.println("buy9:"+GAME);


        CallBackState e = new CallBackState();
        String[] values = {
                e.addApiName("BuyProduct"),
                SHA,
                COMPANYKEY
        };
        String[] keys = Parameters.BuyProduct4399;
        Log.v("action",action);
        Log.v("url",PLATFORM_URL + "/api/order/getStored");
        Log.v("keys",keys.toString());
        Log.v("values",values.toString());
        MyAsyncTask task = new DataCached().new MyAsyncTask();
        task.setExecute(action, PLATFORM_URL + "/api/order/getStored", keys, values);
    }

    /**
     * Second step of a purchase: reads the Play result intent. It does nothing unless both the
     * purchase data and the signature extras are present and the data parses as JSON.
     */
    static void onSendResult(int requestCode, int resultCode, Intent data) {
        action = "SendResult";
        // 回傳的訂單資訊
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        if (purchaseData != null) {
            // 驗證簽章使用
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (dataSignature != null) {
                if (isJSONValid(purchaseData)) {
                    try {
                        JSONObject jsonPurchaseData = new JSONObject(purchaseData);
                        json_obj_signaTure = new JSONObject();
                        json_obj_signaTure.put("signtire", dataSignature);
                        json_obj_signaTure.put("purchasedata", purchaseData);
                        Storage.setGoogle_Amount(jsonPurchaseData.getString("productId"));
                        ORDER_ID_GOOGLE = jsonPurchaseData.getString("orderId");
                        PACKAGE_NAME = jsonPurchaseData.getString("packageName");
                        PRODUCT_ID = jsonPurchaseData.getString("productId");
                        PURCHASE_TIME = jsonPurchaseData.getString("purchaseTime");
                        PAYLOAD = jsonPurchaseData.getString("developerPayload");
                        PURCHASE_TOKEN = jsonPurchaseData.getString("purchaseToken");
                        // The developer payload is split at ':', and the second piece is split at
                        // '_'. For "x:a_100_TWD" this gives ["a","100","TWD"], so the amount is
                        // "100" and the currency "TWD". A payload with no ':' or fewer than three
                        // '_' parts throws ArrayIndexOutOfBoundsException, which the JSONException
                        // handler does not catch.
                        String[] ISTARAMOUNT = PAYLOAD.split(":")[1].split("_");
                        Storage.setGoogle_Ntd_Amount(ISTARAMOUNT[1]);
                        Storage.setGoogle_currency(ISTARAMOUNT[2]);
                    } catch (JSONException e) {

                    } finally {
                        // If a field is missing, the fields read before it keep their new values,
                        // and the SendResult request below still goes out.
                        RESULT_CODE = 99;
                    }

                    CallBackState e = new CallBackState();
                    String[] values = {
                            e.addApiName("SendResult"),
                            SHA,
                            COMPANYKEY
                    };
                    String[] keys = Parameters.SendResult;
                    MyAsyncTask task = new DataCached().new MyAsyncTask();
                    task.setExecute(action, PLATFORM_URL + "/api/order/setPaid" , keys, values);

                    // Clears the order fields once the request is queued, so the next purchase
                    // starts from empty values.
                    RESULT_CODE = 99;
                    PRODUCT_ID = "";
                    ORDER_ID_GOOGLE = "";
                    ORDER_ID_870 = "";
                    // In the PayPage flow, releases bp2 and closes the page; context2 must be the
                    // PayPage that setBp2 received.
                    if(isPayPage) {
                        isPayPage = false;
                        PayPage payPage = (PayPage)context2;
                        bp2.release();
                        payPage.finish();
                    }
                }
            }
        }
    }

    /**
     * A "Language" value saved in the "gameSave" preferences wins. Otherwise the device locale's
     * language is used, and "en" when that is empty.
     */
    static void LanguageType(){
        language_type= context.getResources().getConfiguration().locale.getLanguage();
        SharedPreferences sp = context.getSharedPreferences("gameSave",Context.MODE_PRIVATE);
        readLanguage = sp.getString("Language",null);
        System.out.println("語系test:" + readLanguage);
        if(readLanguage != null){
            DataStorage.setlanguagecontry(readLanguage);
        }else{
            if(language_type == null || language_type.equals("")){
                DataStorage.setlanguagecontry("en");
            }else{
                DataStorage.setlanguagecontry(language_type);
            }
        }
    }
    /**
     * Reads the manifest meta-data. A missing key leaves that field null, since Bundle.getString
     * returns null. The AES IV and key set here are needed by encrypt, decrypt and SHA256.
     */
    public static void External_Parameters(Context context){
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            GOOGLE_KEY = appInfo.metaData.getString("googleKey");
            GAME = appInfo.metaData.getString("game");
            AESHelper.IvAES = appInfo.metaData.getString("IvAES");
            AESHelper.KeyAES = appInfo.metaData.getString("KeyAES");
            COMPANYKEY = appInfo.metaData.getString("companyKey");
            PLATFORM_URL = appInfo.metaData.getString("platformUrl");
            PAY_SITE = appInfo.metaData.getString("paySite");



        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Encrypts the UTF-8 content with AESHelper, using the IV and key as UTF-8 bytes, and
     * hex-encodes the result, so 32 cipher bytes give 64 characters. As a side effect it
     * recomputes SHA from that hex. On an exception it returns the previous AES_NECRYPT value.
     */
    public static String encrypt(String content) {
        try {
            byte[] TextByte = AESHelper.EncryptAES(AESHelper.IvAES.getBytes("UTF-8"),AESHelper.KeyAES.getBytes("UTF-8"),content.getBytes("UTF-8"));
            AES_NECRYPT = bytesToHexString(TextByte);
            System.out.println("AES_NECRYPT:"+AES_NECRYPT);
            SHA256(AES_NECRYPT);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return AES_NECRYPT;
    }

    /**
     * Reverse of encrypt: the input must be hex text. On any exception the last successfully
     * decrypted string is returned.
     */
    public static String decrypt(String contentInfor) {
        try {
            byte[] content = null;
            content = Hex.decodeHex(contentInfor.toCharArray());
            byte[] TextByte = AESHelper.DecryptAES(AESHelper.IvAES.getBytes("UTF-8"), AESHelper.KeyAES.getBytes("UTF-8"), content);
            AES_DECRPYT = new String(TextByte, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return AES_DECRPYT;
    }

    /**
     * Hashes key, hex ciphertext and IV joined in that order. It encodes with the platform's
     * default charset and stores 64 lowercase hex characters in SHA. If SHA-256 is unavailable,
     * SHA keeps its old value.
     */
    public static void SHA256(String aes_necrypt) {
        String dataStructure = AESHelper.KeyAES + aes_necrypt + AESHelper.IvAES;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");

            md.update(dataStructure.getBytes());
            SHA= bytesToHexString(md.digest());


        } catch (NoSuchAlgorithmException e1) {
            return;

        }
    }
    /**
     * Writes two lowercase hex digits per byte, and returns null, not "", for a null or empty
     * array.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking maps the signed byte to 0..255: byte -1 becomes 255, then "ff", where -1
            // alone would print "ffffffff". Byte 10 gives "a", which the padding below turns into
            // "0a".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Routes the Play result to the processor that started the purchase; bp is null until
     * onDeviceStart has run.
     */
    static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if(!isPayPage) {
            return bp.handleActivityResult(requestCode, resultCode, data);
        } else {
            return bp2.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Consumes the product on each processor that exists, so whichever processor made the purchase
     * frees it for buying again.
     */
    static void onConsumePurchase(String productId) {
        if(bp != null)
            bp.consumePurchase(productId);
        if(bp2 != null)
            bp2.consumePurchase(productId);
    }

    private static void showToastForUser(String message) {
        // The tag is the literal text "LOG_TAG", not the field's value. The toast needs context
        // from dataLoad.
        Log.i("LOG_TAG", message);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Accepts text that parses as either a JSON object or a JSON array.
     */
    public static boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * One HTTP post per instance. Action, url, keys and values are copied into the task, so later
     * writes to the static action do not change how its reply is handled.
     */
    public class MyAsyncTask extends AsyncTask<String, Integer, String> {
        String url;
        String[] keys;
        String[] values;
        String action;
        String toastMsg;
        /**
         * Sleeps 800 ms on the background thread after the post, delaying onPostExecute.
         */
        private void getData() {
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Hands values to execute as the task parameters; doInBackground then stores the same
         * array back into values.
         */
        public void setExecute(String action, String url, String[] keys, String[] values) {
            this.action = action;
            this.url = url;
            this.keys = keys;
            this.values = values;
            this.execute(values);
        }

        @Override
        protected String doInBackground(String... params) {
            values = params;

            Post_Parameters2 post = new Post_Parameters2();

            String jsonString = post.postData(action, url, keys, values);
            Log.v("JsonString",jsonString);

            getData();
            return jsonString;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // 執行緒更新進度
            super.onProgressUpdate(progress);
        }

        /**
         * Runs on the main thread. A "result" of "1" selects the success handling for this task's
         * action; any other code is turned into a message by ResultLogFinder and shown as a toast.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("ResultCodetest:"+result);

            boolean jsonValid = isJSONValid(result);
            try {


            if (jsonValid) {

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("result");
                        // In a successful BuyProduct reply, "data" is hex AES ciphertext; decrypt
                        // turns it into JSON holding storedId, price and currency.
                        if (action.equals("BuyProduct") && resultCode.equals("1")) {
                            String callback = jsonObject.getString("data");
                            jsonObject_decrypt = new JSONObject(DataCached.decrypt(callback));
                        }
                        if (resultCode.equals("1")) {
                            if (action.equals("DeviceStart")) {
                            } else if (action.equals("BuyProduct")) {
                                ORDER_ID_870 = jsonObject_decrypt.getString("storedId");
                                AMOUNT_NTD = jsonObject_decrypt.getString("price");
                                CURRENCY = jsonObject_decrypt.getString("currency");

                                System.out.println("Code3:" + jsonObject_decrypt.getString("storedId"));
                                System.out.println("Code4:" + jsonObject_decrypt.getString("price"));
                                System.out.println("Code5:" + jsonObject_decrypt.getString("currency"));
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                String DaTe = sdf.format(new Date());
                                System.out.println("DaTe:" + DaTe);
                                Bundle logingParams = new Bundle();
                                logingParams.putString("fb_currency", jsonObject_decrypt.getString("currency"));
                                logingParams.putString("fb_content_type", "GooglePlay");
                                AppEventsLogger.newLogger(context, KeyInfornation.appID).logEvent("fb_mobile_add_to_cart", logingParams);

                                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                                Bundle params = new Bundle();
                                params.putString(FirebaseAnalytics.Param.ITEM_ID, PRODUCT_ID);
                                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Diamonds");
                                params.putLong(FirebaseAnalytics.Param.QUANTITY, 1);
                                params.putDouble(FirebaseAnalytics.Param.PRICE, Double.parseDouble(jsonObject_decrypt.getString("price")));
                                params.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(jsonObject_decrypt.getString("price")));
                                params.putString(FirebaseAnalytics.Param.CURRENCY, jsonObject_decrypt.getString("currency"));
                                params.putString(FirebaseAnalytics.Param.START_DATE, DaTe);


                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, params);
                                // Starts the Play purchase of PRODUCT_ID only when the server
                                // returned a storedId, on bp or bp2 according to isPayPage.
                                if (!ORDER_ID_870.equals("")) {
                                    if (!isPayPage) {
                                        System.out.println("Code6:" + PRODUCT_ID);
                                        bp.purchase((Activity) context, PRODUCT_ID);
                                    } else {
                                        bp2.purchase((Activity) context2, PRODUCT_ID);
                                    }
                                }
                            } else if (action.equals("SendResult")) {
                                // google_ntd_amount comes from the payload parsed in onSendResult.
                                // The app events purchase is logged as a whole number in TWD, so
                                // "100.9" becomes 100. The Firebase event takes AMOUNT_NTD and
                                // CURRENCY from the BuyProduct reply.
                                if(!Storage.google_ntd_amount.equals("")) {

                                    AppEventsLogger logger = AppEventsLogger.newLogger(context, KeyInfornation.appID);
                                    logger.logPurchase(BigDecimal.valueOf((int) Double.parseDouble(Storage.google_ntd_amount)), Currency.getInstance("TWD"));
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    String DaTe = sdf.format(new Date());

                                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                                    Bundle params = new Bundle();
                                    params.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(AMOUNT_NTD));
                                    params.putString(FirebaseAnalytics.Param.CURRENCY, CURRENCY);
                                    params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, ORDER_ID_870);
                                    params.putString(FirebaseAnalytics.Param.END_DATE, DaTe);

                                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, params);
                                }else{
                                    Toast.makeText(context, "not ok", Toast.LENGTH_LONG).show();
                                }
                            } else if (action.equals("GameRoleLogin")) {
                            } else if (action.equals("RoleLevelUp")) {
                            } else if (action.equals("CreateRole")) {
                            } else if (action.equals("HeartBeat")) {
                            }  else {
                            }
                        } else {
                            showToastForUser(ResultLogFinder.getLog(Integer.parseInt(resultCode)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }
            } finally {

            }
        }
    }
    /**
     * Sets isAlive so that the offline heartbeat is posted even after onStop. It sends that
     * heartbeat only when a role has logged in, then releases both billing processors.
     */
    static void release() {
        isAlive = true;
        if(!ROLE_ID.equals("")){
            heartBeat(GAME_SERVER, GAME_ACCOUNT, ROLE_ID, ROLE_NAME, "0");
        }

        if(bp != null)
            bp.release();
        if(bp2 != null)
            bp2.release();
    }
    /**
     * isAlive is checked before each heartbeat post. While it is false the loop keeps sleeping but
     * posts nothing.
     */
    static void onStart(){
        isAlive = true;
    }
    static void onStop() {

        isAlive = false;

    }
    /**
     * Same server, account and role with a live thread: online is a no-op, and offline interrupts
     * that thread and starts a one-shot sender. Any other identity interrupts a live thread. Apart
     * from the online no-op, every path ends by starting a new thread.
     */
    static void heartBeat(final String sever , final String name, final String roleid, final String roleName, final String isOnline) {

        System.out.println("1-1:" + sever);
        System.out.println("1-2:" + name);
        System.out.println("1-3:" + roleid);
        System.out.println("2-1:" + GAME_SERVER);
        System.out.println("2-2:" + GAME_ACCOUNT);
        System.out.println("2-3:" + ROLE_ID);
        if (sever.equals(GAME_SERVER) && name.equals(GAME_ACCOUNT) && roleid.equals(ROLE_ID)) {

            if (t1 != null) {
                if (t1.isAlive() && isOnline.equals("1")) {

                    return;
                } else if (t1.isAlive() && isOnline.equals("0")) {
                    try {
                        t1.interrupt();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        t1 = null;
                    }
                }
            }

        } else {
            if (t1 != null && t1.isAlive()) {
                try {
                    t1.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    t1 = null;
                }
            }
        }


        // Set before the thread starts, so the new thread's loop runs at least once.
        heartBeatFlag = true;
        t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // online: send every minute; offline: send once and stop
                    while (heartBeatFlag) {

                        CallBackState e = new CallBackState();
                        String[] values = {
                                e.addApiName("HeartBeat"),
                                SHA,
                                COMPANYKEY
                        };
                        String[] keys = Parameters.spHeartBeat;
                        if(isAlive) {
                            // Written from the background thread; the task keeps its own copy in
                            // setExecute.
                            action = "HeartBeat";
                            MyAsyncTask task = new DataCached().new MyAsyncTask();
                            task.setExecute(action, PLATFORM_URL + "/api/log/heartBeat", keys, values);
                        }

                        // Online, it waits 60000 ms (one minute) between posts. An interrupt
                        // during that sleep throws InterruptedException, which the handler below
                        // catches, ending the thread.
                        if (isOnline.equals("1")) {
                            Thread.sleep(60000);
                        } else {
                            heartBeatFlag = false;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        t1.start();
    }
}
