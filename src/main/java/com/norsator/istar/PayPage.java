/*
 * Shows a payment chooser: a row of payment categories (lln17) leads to a list of channel buttons
 * (lln1), which leads to a panel for the chosen channel where the player picks an amount or types
 * card or form data. The launch intent's user, server, role and product extras are read once in
 * onCreate into final locals and forwarded to OnlinePage, CardPage or TransferPage, or to
 * DataCached.onBuyProductExtend. Choices such as channel, amount and card data reach those pages
 * through static Storage setters, not intent extras. Views are kept in static fields so the static
 * nested MyClickListener can reach them, which means onCreate must have run before any category
 * tap.
 */
package com.norsator.istar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPage extends Activity {
	/**
	 * Set by MyClickListener from the tapped category. "1" makes the mycard button jump straight
	 * to OnlinePage; any other value makes it open the amount panel instead. It is reset to ""
	 * only after that jump.
	 */
	public static String payment_type = "";
	private RelativeLayout lln0;
	/**
	 * Static so MyClickListener can toggle them; each onCreate overwrites them with the newest
	 * instance's views. Navigation handlers hide every panel but one, for example lln17 for
	 * categories, lln1 for channels, lln3 for the mycard amount spinner and lln16 for the
	 * spgateway form.
	 */
	private static LinearLayout lln1,lln2,lln3 , lln4 ,lln5 ,lln6,lln7,lln8 ,lln9,lln10,lln11
	,lln12,lln13,lln14 ,lln15,lln16,lln17;
	private static Spinner spinner;
	private static Spinner spinner2;
	private static Spinner spinner_transfer;
	private static Spinner gashspinner_area;
	private static Spinner gash_product;
	private static Spinner gash_money;
	private static Spinner gashtransfer_spinner;
	private static Spinner mol_currency;
	private static Spinner mol_amount;
	private static ImageButton google;
	private static ImageButton mycard_transfer,payssion,paypal;
	private static ImageButton mycard_online,spgateway;
	private static ImageButton mycard_card;
	private static ImageButton mycard_point;
	private static ImageButton pay_creatid_card,pay_point_card,pay_telecomu,pay_atm,pay_turnpoint;
	private static ImageButton mycard;
	private static ImageButton gash;
	private static ImageButton gash_card;
	private static ImageButton gash_online,go_mycardingame;
	private static ImageButton gash_transfer,mol_card,mol_transfer;
	private static ImageButton istar , ps_atm ,ps_billing ,ps_cash ,ps_cards;
	private static ImageButton go , back , go_istar,go_gashcard,go_gashonline
	,go_gashtransfer,go_moltransfer,close_main,go_paypal,go_payssiontransfer,go_spgateway,go_transfer;
	private static EditText cardid , cardpassword , verification, inforName, inforTel, inforAddress, card_number, card_pwd;
	private static TextView tip,header,uid,note,note2;
	/**
	 * Time of the last tap accepted by isFastDoubleClick, shared by every instance because it is
	 * static.
	 */
	private static long lastClickTime;	
	private static ImageButton mol;
	private static Spinner  paypal_currency,paypal_amount,payssion_currency,payssion_amount
	,payssion_product,spgateway_amount,spgateway_channel;

    /**
     * Returns true when a tap comes less than 4000 ms after the last accepted one, and updates
     * lastClickTime only when it returns false, so taps inside the window do not extend it.
     * Example: accepted at 10000, a tap at 12000 gives 2000 and returns true with lastClickTime
     * left at 10000; a tap at 14500 gives 4500, returns false and stores 14500.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A zero or negative gap, as after a clock change, is treated as a normal tap.
        if ( 0 < timeD && timeD < 4000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    private static String TAG = "MainActivity";
	protected static String url = "";
	/**
	 * True means the checkbox is unchecked, which makes name, tel and address mandatory in
	 * go_spgateway.
	 */
	private static boolean check = false;
	/**
	 * Captcha view inside lln16; its four parts are read each time the spgateway channel is
	 * opened.
	 */
	private CheckView mMyView = null;
	/**
	 * Receives the four parts from getValidataAndSetImage before they are joined into
	 * Verification.
	 */
	private String[]res = new String [4];
	/**
	 * Expected captcha text, rebuilt on every spgateway tap and compared in the go_spgateway
	 * handler.
	 */
	private String Verification = "";
	/**
	 * Form values read when go_spgateway is tapped; they decide whether the page may continue but
	 * are not put into the intent.
	 */
	private String sp_receive = "";
	private String sp_name;
	private String sp_tel;
	private String sp_address;
	private ArrayAdapter<String> lunchList;
	private ArrayAdapter<String> lunchList2;
	private ArrayAdapter<String> lunchList3;
	private ArrayAdapter<String> lunchList4;
	private ArrayAdapter<String> lunchList5;
	/**
	 * Rebuilt from a literal each time the mycard or spgateway button opens its amount panel.
	 */
	private JSONArray jsonarray_amount;
	private Context context;
	/**
	 * Holds "google" after the google button is tapped, which tells onResume to close the page.
	 */
	private String state = "";
	private CheckBox mCheckBox;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the framework rejects window feature requests
		// once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Resources are looked up by name through DataStorage; MyClickListener compares tapped ids
		// with R.id fields, so both lookups have to resolve to the same view ids.
		setContentView(DataStorage.getResourceId("layout", "paypage"));
		Log.v("PayPage", "LayoutLoad");
		context = this;
		// Registers this page with DataCached and Storage. Each exit below calls
		// DataCached.bp2.release(), and onDestroy does as well.
		DataCached.setPayPage(true);
		DataCached.setBp2(context);
		Storage.setcontext(context);
		close_main = (ImageButton) findViewById(DataStorage.getResourceId("id", "close_main"));
		back = (ImageButton) findViewById(DataStorage.getResourceId("id", "back"));
		pay_text = (ImageButton) findViewById(DataStorage.getResourceId("id", "title_button"));
		// Category row. Its five buttons are found inside it and all share MyClickListener, which
		// switches to the channel list.
		lln17 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "payment_channel"));
		pay_creatid_card = (ImageButton) lln17.findViewById(DataStorage.getResourceId("id", "pay_creatid_card"));
		pay_point_card = (ImageButton) lln17.findViewById(DataStorage.getResourceId("id", "pay_point_card"));
		pay_telecomu = (ImageButton) lln17.findViewById(DataStorage.getResourceId("id", "pay_telecomu"));
		pay_atm = (ImageButton) lln17.findViewById(DataStorage.getResourceId("id", "pay_atm"));
		pay_turnpoint = (ImageButton) lln17.findViewById(DataStorage.getResourceId("id", "pay_turnpoint"));
		// Each button gets its own listener instance; the listener keeps no state and works only
		// through the static fields.
		pay_creatid_card.setOnClickListener(new MyClickListener());
		pay_point_card.setOnClickListener(new MyClickListener());
		pay_telecomu.setOnClickListener(new MyClickListener());
		pay_atm.setOnClickListener(new MyClickListener());
		pay_turnpoint.setOnClickListener(new MyClickListener());
		
		// Channel list. MyClickListener decides which of google, mycard and spgateway are visible
		// for the chosen category.
		lln1 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "payment_channel_list"));
		google = (ImageButton) lln1.findViewById(DataStorage.getResourceId("id", "google"));
		mycard = (ImageButton) lln1.findViewById(DataStorage.getResourceId("id", "mycard"));
		spgateway = (ImageButton) lln1.findViewById(DataStorage.getResourceId("id", "spgateway"));
		lln9 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "mycard_ingame"));
		card_number = (EditText) lln9.findViewById(DataStorage.getResourceId("id", "card_number"));
		card_pwd = (EditText) lln9.findViewById(DataStorage.getResourceId("id", "card_pwd"));
		go_mycardingame = (ImageButton) lln9.findViewById(DataStorage.getResourceId("id", "ingame"));
		tip = (TextView) lln9.findViewById(DataStorage.getResourceId("id", "tip"));
		lln5 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "gash_item"));
		lln6 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "gashspinner_area"));
		gashspinner_area = (Spinner) lln6.findViewById(DataStorage.getResourceId("id", "gash_area"));
		go_gashcard = (ImageButton) lln6.findViewById(DataStorage.getResourceId("id", "go_gashcard"));
		lln7 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "gashonline_spinner"));
		gash_product = (Spinner) lln7.findViewById(DataStorage.getResourceId("id", "gash_product"));
		gash_money = (Spinner) lln7.findViewById(DataStorage.getResourceId("id", "gash_money"));
		lln8 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "gashtransfer_spinner"));
		gashtransfer_spinner = (Spinner) lln8.findViewById(DataStorage.getResourceId("id", "gashSpinner_transfer"));
		lln10 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "mol_item"));
		mol_card = (ImageButton) lln10.findViewById(DataStorage.getResourceId("id", "mol_card"));
		mol_transfer = (ImageButton) lln10.findViewById(DataStorage.getResourceId("id", "mol_transfer"));
		lln11 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "molspinner_currency"));
		mol_currency = (Spinner) lln11.findViewById(DataStorage.getResourceId("id", "mol_currency"));
		mol_amount = (Spinner) lln11.findViewById(DataStorage.getResourceId("id", "mol_amount"));
		go_moltransfer = (ImageButton) lln11.findViewById(DataStorage.getResourceId("id", "go_moltransfer"));		
		// Amount panel for the mycard channel; its go button needs a value in Storage.Amount.
		lln3 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "spineer"));
		spinner = (Spinner) lln3.findViewById(DataStorage.getResourceId("id", "mySpinner"));
		go = (ImageButton) lln3.findViewById(DataStorage.getResourceId("id", "go"));
		lln4 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "spineer_transfer"));
		spinner_transfer = (Spinner) lln4.findViewById(DataStorage.getResourceId("id", "mySpinner_transfer"));
		
		lln12 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "istar_game"));
		cardid = (EditText) lln12.findViewById(DataStorage.getResourceId("id", "cardid"));
		cardpassword = (EditText) lln12.findViewById(DataStorage.getResourceId("id", "cardpwd"));
		lln13 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "paypalspinner_currency"));
		paypal_currency = (Spinner) lln13.findViewById(DataStorage.getResourceId("id", "paypal_currency"));
		paypal_amount = (Spinner) lln13.findViewById(DataStorage.getResourceId("id", "paypal_amount"));
		go_paypal = (ImageButton) lln13.findViewById(DataStorage.getResourceId("id", "go_paypaltransfer"));
		lln14 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "payssion_item"));
		lln15 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "payssionspinner_currency"));
		payssion_currency = (Spinner) lln15.findViewById(DataStorage.getResourceId("id", "payssion_currency"));
		payssion_product = (Spinner) lln15.findViewById(DataStorage.getResourceId("id", "payssion_product"));
		payssion_amount = (Spinner) lln15.findViewById(DataStorage.getResourceId("id", "payssion_amount"));
		go_payssiontransfer = (ImageButton) lln15.findViewById(DataStorage.getResourceId("id", "go_payssiontransfer"));
		lln16 = (LinearLayout) findViewById(DataStorage.getResourceId("id", "spgateway_spinner"));
		spgateway_amount = (Spinner) lln16.findViewById(DataStorage.getResourceId("id", "spgateway_amount"));
		spgateway_channel = (Spinner) lln16.findViewById(DataStorage.getResourceId("id", "spgateway_channel"));
		go_spgateway = (ImageButton) lln16.findViewById(DataStorage.getResourceId("id", "go_spgateway"));
		// The captcha view, code field, checkbox and contact fields all live in the spgateway
		// panel lln16.
		mMyView = (CheckView) lln16.findViewById(DataStorage.getResourceId("id", "checkView"));
		verification = (EditText) lln16.findViewById(DataStorage.getResourceId("id", "verification"));
		mCheckBox = (CheckBox) lln16.findViewById(DataStorage.getResourceId("id", "check"));
		inforName = (EditText) lln16.findViewById(DataStorage.getResourceId("id", "inforName"));
		inforTel = (EditText) lln16.findViewById(DataStorage.getResourceId("id", "inforTel"));
		inforAddress = (EditText) lln16.findViewById(DataStorage.getResourceId("id", "inforAddress"));

		// This runs before the listener is attached, so check is set to match the ticked box here.
		mCheckBox.setChecked(true);
		check = false;
		
		// For "en", only the pay_creatid_card category remains and images are swapped for their
		// _en variants. The "zh" branch is empty, so "zh" and any other value keep the layout's
		// own images and show all five categories.
		if(DataStorage.languagecontry.equals("en")){			
			pay_point_card.setVisibility(View.GONE);
			pay_telecomu.setVisibility(View.GONE);
			pay_atm.setVisibility(View.GONE);
			pay_turnpoint.setVisibility(View.GONE);
		go_mycardingame.setImageResource(DataStorage.getResourceId("drawable", "login_check_en"));
		pay_text.setImageResource(DataStorage.getResourceId("drawable", "pay_title_en"));
		close_main.setImageResource(DataStorage.getResourceId("drawable", "pay_return_en"));
		back.setImageResource(DataStorage.getResourceId("drawable", "pay_back_en"));
		go_spgateway.setImageResource(DataStorage.getResourceId("drawable", "login_check_en"));
		go_paypal.setImageResource(DataStorage.getResourceId("drawable", "login_check_en"));
		go_payssiontransfer.setImageResource(DataStorage.getResourceId("drawable", "login_check_en"));
		go.setImageResource(DataStorage.getResourceId("drawable", "login_check_en"));
		spgateway.setImageResource(DataStorage.getResourceId("drawable", "pay_spgateway_en"));
		pay_creatid_card.setImageResource(DataStorage.getResourceId("drawable", "pay_creatid_card_en"));

		}
		else if(DataStorage.languagecontry.equals("zh")){
			
		}		
			// Hands the spinner references to Storage before any adapters are set on them.
			Storage.setspinner(spinner);
			Storage.setspinner_productID(gash_product);
			Storage.setspinner_currencyAmount(mol_amount);
			Storage.setpaypal_currencyAmount(paypal_amount);
			Storage.setpayssion_product(payssion_product);
			Storage.setpayssion_amount(payssion_amount);
			// Extras are copied into final locals so the anonymous listeners below can capture
			// them. A missing extra comes back null and is forwarded as null.
			Intent intent_user = this.getIntent();
			final String userId = intent_user.getStringExtra("user_id");
			final String server = intent_user.getStringExtra("server");
			final String gameAccount = intent_user.getStringExtra("gameAccount");
			final String productId = intent_user.getStringExtra("productId");
			final String roleId = intent_user.getStringExtra("roleId");
			final String roleName = intent_user.getStringExtra("roleName");
			final String paymentId = intent_user.getStringExtra("paymentId");
			final String paymentSubId = intent_user.getStringExtra("paymentSubId");
			final String game = intent_user.getStringExtra("game");
			final String OrderExtra = intent_user.getStringExtra("VendorOrderId");
			// Leaves the payment flow without starting another page; the bp2 release here comes
			// before onDestroy.
			close_main.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					
					
					DataCached.bp2.release();
					finish();
				}
			});
			// Returns to the category row by hiding the channel list and every channel panel.
			back.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {

					lln1.setVisibility(View.GONE);
					lln3.setVisibility(View.GONE);
					lln4.setVisibility(View.GONE);
					lln5.setVisibility(View.GONE);
					lln6.setVisibility(View.GONE);
					lln7.setVisibility(View.GONE);
					lln8.setVisibility(View.GONE);
					lln9.setVisibility(View.GONE);
					lln10.setVisibility(View.GONE);
					lln11.setVisibility(View.GONE);
					lln12.setVisibility(View.GONE);
					lln13.setVisibility(View.GONE);
					lln14.setVisibility(View.GONE);
					lln15.setVisibility(View.GONE);
					lln16.setVisibility(View.GONE);
					lln17.setVisibility(View.VISIBLE);
				}
			});
			// state is set before the tap filter, so onResume finishes the page on its next resume
			// even when a filtered tap skipped the purchase call.
			google.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					state = "google";
					// Starts the purchase only if no tap was accepted in the previous 4 seconds.
					if(!isFastDoubleClick()){
					DataCached.onBuyProductExtend(userId,game,gameAccount, server, roleId,
							roleName,paymentId,paymentSubId,productId,OrderExtra);
					}
				}
			});			
			mycard.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					// The point card category (payment_type "1") skips the amount panel and goes
					// straight to OnlinePage with channel "1".
					if(payment_type.equals("1")){
						Storage.setchannel("1");
						Intent intent = new Intent();
						intent.setClass(context, OnlinePage.class);
						intent.putExtra("userId", userId);
						intent.putExtra("game", game);
						intent.putExtra("server", server);
						intent.putExtra("roleId", roleId);
						intent.putExtra("roleName", roleName);
						startActivity(intent);
						DataCached.bp2.release();
						finish();
						payment_type = "";
					}
					else{
					// Any other category shows the amount spinner panel lln3 and hides the rest,
					// including the channel list.
					lln1.setVisibility(View.GONE);
					lln5.setVisibility(View.GONE);
					lln6.setVisibility(View.GONE);
					lln7.setVisibility(View.GONE);
					lln4.setVisibility(View.GONE);
					lln8.setVisibility(View.GONE);
					lln3.setVisibility(View.VISIBLE);
					lln9.setVisibility(View.GONE);
					lln10.setVisibility(View.GONE);
					lln11.setVisibility(View.GONE);
					lln12.setVisibility(View.GONE);
					lln13.setVisibility(View.GONE);
					lln14.setVisibility(View.GONE);
					lln15.setVisibility(View.GONE);
					lln16.setVisibility(View.GONE);
					lln17.setVisibility(View.GONE);
					try {
						
							// org.json accepts the single-quoted keys and values. In each entry,
							// AmountName is the label shown in the spinner and Amount is the value
							// stored in Storage when that entry is picked.
							jsonarray_amount = new JSONArray("[{'AmountName':'50 TWD(100 鑽)','Amount':'elbetro.mycard.tccy.tw.ntd0050'}," +
							"{'AmountName':'150 TWD(300 鑽)','Amount':'elbetro.mycard.tccy.tw.ntd0150'}," +
							"{'AmountName':'500 TWD(1000 鑽)','Amount':'elbetro.mycard.tccy.tw.ntd0500'}," +
							"{'AmountName':'1000 TWD(2000 鑽)','Amount':'elbetro.mycard.tccy.tw.ntd1000'}," +
							"{'AmountName':'2000 TWD(4000 鑽)','Amount':'elbetro.mycard.tccy.tw.ntd2000'}," +
							"{'AmountName':'3000 TWD(6000 鑽)','Amount':'elbetro.mycard.tccy.tw.ntd3000'}]");
						// The array is converted to text and parsed again; the loop reads its
						// entries from this second array.
						String json = jsonarray_amount.toString();
				        JSONArray object = new JSONArray(json);
				        List<MySpinner> lst5 = new ArrayList<MySpinner>();
				       
				        for (int i = 0; i < object.length(); i++) {
				                JSONObject stock_data = object.getJSONObject(i);
				                System.out.println("AmountName:"+stock_data.getString("AmountName"));
				                System.out.println("Amount:"+stock_data.getString("Amount"));
				                // MySpinner takes the stored value first and the display text
				                // second; the listener below reads them back with getValue and
				                // getText.
				                MySpinner c = new MySpinner(stock_data.getString("Amount"), stock_data.getString("AmountName"));
				                lst5.add(c);
				        	    
				        }		
				        ArrayAdapter<MySpinner> Adapter = new ArrayAdapter<MySpinner>(PayPage.this, DataStorage.getResourceId("layout", "spinnercolor"),  lst5);                       
				        Adapter.setDropDownViewResource(DataStorage.getResourceId("layout", "dropdown_color"));
				        spinner.setAdapter(Adapter);
				        // The go button acts only when Storage.Amount is non-empty, so a value
				        // must have been stored here by a selection.
				        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	
							@Override
							public void onItemSelected(AdapterView adapterView, View view,
									int position, long id) {	
								String s = "AMOUNT="+ ((MySpinner)spinner.getSelectedItem()).getValue()+ " && AMOUNTNAME="+ ((MySpinner)spinner.getSelectedItem()).getText();
								System.out.println(s);
								Storage.setAmount(((MySpinner)spinner.getSelectedItem()).getValue());
							}
							@Override
							public void onNothingSelected(AdapterView arg0) {
							}
						});
				        
				   } 
				     catch (JSONException e) {
				                e.printStackTrace();
				      }
				}
				}
			});
			// Opens the spgateway form panel lln16 and draws a fresh captcha, so any code seen
			// earlier no longer matches.
			spgateway.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					lln1.setVisibility(View.GONE);
					lln3.setVisibility(View.GONE);
					lln4.setVisibility(View.GONE);
					lln5.setVisibility(View.GONE);
					lln6.setVisibility(View.GONE);
					lln7.setVisibility(View.GONE);
					lln8.setVisibility(View.GONE);
					lln9.setVisibility(View.GONE);
					lln11.setVisibility(View.GONE);
					lln10.setVisibility(View.GONE);
					lln12.setVisibility(View.GONE);
					lln13.setVisibility(View.GONE);
					lln14.setVisibility(View.GONE);
					lln15.setVisibility(View.GONE);
					lln16.setVisibility(View.VISIBLE);
					lln17.setVisibility(View.GONE);
					// The four parts are joined in order; for example parts "a", "7", "k", "2"
					// give Verification "a7k2".
					res = mMyView.getValidataAndSetImage();
					Verification = res[0]+res[1]+res[2]+res[3];
					System.out.println("ve:"+res[0]+res[1]+res[2]+res[3]);
					try {
							
							// English users get the global product list and everyone else gets the
							// second list; both feed the same spinner and listener.
							if(DataStorage.languagecontry.equals("en")){
								jsonarray_amount = new JSONArray("[{'AmountName':'0.99 USD(60 Diamonds)','Amount':'spgateway.sfol.global.ntd0030'}," +
								"{'AmountName':'4.99 TWD(300 Diamonds)','Amount':'spgateway.sfol.global.ntd0150'}," +
								"{'AmountName':'5.99 TWD(360 Diamonds)','Amount':'spgateway.sfol.global.ntd0180'}," +
								"{'AmountName':'9.99 TWD(600 Diamonds)','Amount':'spgateway.sfol.global.ntd0300'}," +
								"{'AmountName':'19.99 TWD(1240 Diamonds)','Amount':'spgateway.sfol.global.ntd0620'}," +
								"{'AmountName':'29.99 TWD(1900 Diamonds)','Amount':'spgateway.sfol.global.ntd0950'}," +
								"{'AmountName':'49.99 TWD(3200 Diamonds)','Amount':'spgateway.sfol.global.ntd1600'}," +
								"{'AmountName':'99.99 TWD(6480 Diamonds)','Amount':'spgateway.sfol.global.ntd3240'}," +
								"{'AmountName':'299.99 TWD(19440 Diamonds)','Amount':'spgateway.sfol.global.ntd9720'}]");
					}
							else{
								jsonarray_amount = new JSONArray("[{'AmountName':'50 TWD(100 鑽)','Amount':'elbetro.spgateway.tccy.tw.ntd0050'}," +
								"{'AmountName':'150 TWD(300 鑽)','Amount':'elbetro.spgateway.tccy.tw.ntd0150'}," +
								"{'AmountName':'500 TWD(1000 鑽)','Amount':'elbetro.spgateway.tccy.tw.ntd0500'}," +
								"{'AmountName':'1000 TWD(2000 鑽)','Amount':'elbetro.spgateway.tccy.tw.ntd1000'}," +
								"{'AmountName':'2000 TWD(4000 鑽)','Amount':'elbetro.spgateway.tccy.tw.ntd2000'}," +
								"{'AmountName':'3000 TWD(6000 鑽)','Amount':'elbetro.spgateway.tccy.tw.ntd3000'}]");
							}
							String json = jsonarray_amount.toString();
					        JSONArray object = new JSONArray(json);
					        List<MySpinner> lst5 = new ArrayList<MySpinner>();
					       
					        for (int i = 0; i < object.length(); i++) {
					        	JSONObject stock_data = object.getJSONObject(i);
					                System.out.println("AmountName:"+stock_data.getString("AmountName"));
					                System.out.println("Amount:"+stock_data.getString("Amount"));
					                MySpinner c = new MySpinner(stock_data.getString("Amount"), stock_data.getString("AmountName"));
					                lst5.add(c);
					        	    
					        }		
					        ArrayAdapter<MySpinner> Adapter = new ArrayAdapter<MySpinner>(PayPage.this, DataStorage.getResourceId("layout", "spinnercolor"),  lst5);                       
					        Adapter.setDropDownViewResource(DataStorage.getResourceId("layout", "dropdown_color"));
					        spgateway_amount.setAdapter(Adapter);
					        spgateway_amount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	
								@Override
								public void onItemSelected(AdapterView adapterView, View view,
										int position, long id) {	
									String s = "AMOUNT="+ ((MySpinner)spgateway_amount.getSelectedItem()).getValue()+ " && AMOUNTNAME="+ ((MySpinner)spgateway_amount.getSelectedItem()).getText();
									System.out.println(s);
									Storage.setAmount(((MySpinner)spgateway_amount.getSelectedItem()).getValue());
								}
								@Override
								public void onNothingSelected(AdapterView arg0) {
								}
							});
					        
					   } 
					     catch (JSONException e) {
					                e.printStackTrace();
					      } 
					// The selected label is split on "-" and its first piece is stored as the
					// channel id. Neither label contains "-", so the whole label is stored, for
					// example "ATM轉帳".
					String[] channel = { "信用卡", "ATM轉帳" };
					lunchList5 = new ArrayAdapter<String>(PayPage.this, DataStorage.getResourceId("layout", "spinnercolor"), channel);
					lunchList5.setDropDownViewResource(DataStorage.getResourceId("layout", "dropdown_color"));
					spgateway_channel.setAdapter(lunchList5);
					spgateway_channel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
							// Indexing channel by position works because the adapter was built
							// from this same array in the same order.
							String[] cArray = channel[position].split("-");
							System.out.println(cArray[0]);
							Storage.setChannelID(cArray[0]);
						
						}

						@Override
						public void onNothingSelected(AdapterView arg0) {
							// Shown through Storage.Init_context rather than this activity's
							// context.
							Toast.makeText(Storage.Init_context, "您沒有選擇任何項目",Toast.LENGTH_LONG).show();
						}						
					});
				}
			});
			// The ticked box sets check to false and hides name, tel and address; unticking shows
			// them and makes go_spgateway require all three.
			mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						check = false;
						inforName.setVisibility(View.GONE);
						inforTel.setVisibility(View.GONE);
						inforAddress.setVisibility(View.GONE);
					}
					else{
						check = true;
						inforName.setVisibility(View.VISIBLE);
						inforTel.setVisibility(View.VISIBLE);
						inforAddress.setVisibility(View.VISIBLE);
					}
					
				}
			});
			
			// Does nothing, and shows no message, while Storage.Amount is empty. Otherwise it
			// records channel "4" and opens OnlinePage.
			go.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					if(!Storage.Amount.equals("")){
					Storage.setchannel("4");
					Intent intent = new Intent();
					intent.setClass(context, OnlinePage.class);
					intent.putExtra("userId", userId);
					intent.putExtra("game", game);
					intent.putExtra("server", server);
					intent.putExtra("roleId", roleId);
					intent.putExtra("roleName", roleName);
					startActivity(intent);
					DataCached.bp2.release();
					finish();
					}
				}
			});
			// Found inside lln4, the transfer panel. It goes on only when Storage.transfer_money
			// is non-empty, then opens TransferPage with channel "4".
			go_transfer = (ImageButton) lln4.findViewById(DataStorage.getResourceId("id", "go_transfer"));
			go_transfer.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					if(!Storage.transfer_money.equals("")){
					Storage.setchannel("4");
					Intent intent = new Intent();
					intent.setClass(context, TransferPage.class);
					intent.putExtra("user_id", userId);
					intent.putExtra("user_name", DataStorage.userName);
					intent.putExtra("server", server);
					intent.putExtra("gameAccount", gameAccount);
					intent.putExtra("roleId", roleId);
					intent.putExtra("roleName", roleName);
					startActivity(intent);
					DataCached.bp2.release();
					finish();
					}
				}
			});
			
			go_mycardingame.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					// Input is trimmed and upper-cased before both checks and storage, so " ab12 "
					// becomes "AB12".
					String s1 = card_number.getText().toString().toUpperCase().trim();
					String s2 = card_pwd.getText().toString().toUpperCase().trim();
					// Both fields must be non-empty; the card data travels to CardPage through
					// Storage, not through the intent.
					if((!s1.equals(""))&&(!s2.equals(""))){
						Storage.setCardNumber(s1);
						Storage.setCardPwd(s2);
						Storage.setchannel("4");
						Intent intent = new Intent();
						intent.setClass(context, CardPage.class);
						intent.putExtra("user_id", userId);
						intent.putExtra("user_name", DataStorage.userName);
						intent.putExtra("server", server);
						intent.putExtra("gameAccount", gameAccount);
						intent.putExtra("roleId", roleId);
						intent.putExtra("roleName", roleName);
						startActivity(intent);
						DataCached.bp2.release();
						finish();
						}
					else{
						// The error message follows the language setting; any value other than
						// "en" gets the Chinese text.
						if(DataStorage.languagecontry.equals("en")){
			        		Toast toast2 = Toast.makeText(context, "Please check Serial number and Password again.",Toast.LENGTH_LONG);
			        		toast2.setGravity(Gravity.CENTER, 0, 0);
							toast2.show();
							}
						else{
			        		Toast toast2 = Toast.makeText(context, "卡號與密碼請填寫完整",Toast.LENGTH_LONG);
			        		toast2.setGravity(Gravity.CENTER, 0, 0);
							toast2.show();
						}
					}
				}
			});

			go_spgateway = (ImageButton) lln16.findViewById(DataStorage.getResourceId("id", "go_spgateway"));
			go_spgateway.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {	
					// The entry is lower-cased before it is compared with Verification, so letters
					// match only where the captcha's own characters are lower case.
					sp_receive = verification.getText().toString().toLowerCase().trim();
					sp_name = inforName.getText().toString().toLowerCase().trim();
					sp_tel = inforTel.getText().toString().toLowerCase().trim();
					sp_address = inforAddress.getText().toString().toLowerCase().trim();
					System.out.println("sp_1:" + sp_name);
					System.out.println("sp_1:" + sp_tel);
					System.out.println("sp_1:" + sp_address);
					// A wrong code shows a toast and keeps the page. A correct code with check
					// true also needs non-empty name, tel and address. A correct code with check
					// false goes straight on. Both success paths set channel "10" and open
					// OnlinePage.
					if(sp_receive.equals(Verification)){
						if(check){
							if(!sp_name.equals("")&&!sp_tel.equals("")&&!sp_address.equals("")){
							Storage.setchannel("10");
							Intent intent = new Intent();
							intent.setClass(context, OnlinePage.class);
							intent.putExtra("userId", userId);
							intent.putExtra("game", game);
							intent.putExtra("server", server);
							intent.putExtra("roleId", roleId);
							intent.putExtra("roleName", roleName);
							startActivity(intent);
							DataCached.bp2.release();
							finish();
						}else{
							Toast.makeText(Storage.Init_context, "請填寫完整資訊",Toast.LENGTH_LONG).show();
							}	
						}else{
							Storage.setchannel("10");
							Intent intent = new Intent();
							intent.setClass(context, OnlinePage.class);
							intent.putExtra("userId", userId);
							intent.putExtra("game", game);
							intent.putExtra("server", server);
							intent.putExtra("roleId", roleId);
							intent.putExtra("roleName", roleName);
							startActivity(intent);
							DataCached.bp2.release();
							finish();
						}
						}else{
							Toast.makeText(Storage.Init_context, "驗證碼錯誤",Toast.LENGTH_LONG).show();
						}				
				}
			});
	}
	/**
	 * Handles the five category buttons. It first hides every panel and shows only the channel
	 * list, then sets payment_type and the visibility of the three channel buttons for the tapped
	 * id. A tapped id that matches none of the five keeps the channel buttons as they were.
	 */
	public static class MyClickListener implements View.OnClickListener {

		public void onClick(View v) {
			int id = v.getId(); 
			lln1.setVisibility(View.VISIBLE);
			lln3.setVisibility(View.GONE);
			lln4.setVisibility(View.GONE);
			lln5.setVisibility(View.GONE);
			lln6.setVisibility(View.GONE);
			lln7.setVisibility(View.GONE);
			lln8.setVisibility(View.GONE);
			lln9.setVisibility(View.GONE);
			lln10.setVisibility(View.GONE);
			lln11.setVisibility(View.GONE);
			lln12.setVisibility(View.GONE);
			lln13.setVisibility(View.GONE);
			lln14.setVisibility(View.GONE);
			lln15.setVisibility(View.GONE);
			lln16.setVisibility(View.GONE);
			lln17.setVisibility(View.GONE);
			// telecomu and point_card both show only mycard; only point_card sets payment_type to
			// "1", which sends mycard straight to OnlinePage.
			if(id == R.id.pay_telecomu){
				payment_type = "0";
				mycard.setImageResource(DataStorage.getResourceId("drawable", "pay_mycard_normal"));
				mycard.setVisibility(View.VISIBLE);
				google.setVisibility(View.GONE);
				spgateway.setVisibility(View.GONE);
			}
			else if(id == R.id.pay_point_card){
				payment_type = "1";
				mycard.setImageResource(DataStorage.getResourceId("drawable", "pay_mycard_normal"));
				mycard.setVisibility(View.VISIBLE);
				google.setVisibility(View.GONE);
				spgateway.setVisibility(View.GONE);
			}
			else if(id == R.id.pay_atm){
				payment_type = "0";
				spgateway.setVisibility(View.VISIBLE);
				mycard.setImageResource(DataStorage.getResourceId("drawable", "pay_mycard_normal"));
				mycard.setVisibility(View.VISIBLE);
				google.setVisibility(View.GONE);
			}
			else if(id == R.id.pay_turnpoint){
				payment_type = "0";
				spgateway.setVisibility(View.GONE);
				mycard.setImageResource(DataStorage.getResourceId("drawable", "pay_mycard_normal"));
				mycard.setVisibility(View.VISIBLE);
				google.setVisibility(View.GONE);
			}
			else if(id == R.id.pay_creatid_card){
				payment_type = "0";
					if(DataStorage.languagecontry.equals("en")){
						google.setVisibility(View.VISIBLE);
						spgateway.setVisibility(View.GONE);
						mycard.setVisibility(View.GONE);	
					}else{
						spgateway.setVisibility(View.VISIBLE);
						mycard.setImageResource(DataStorage.getResourceId("drawable", "pay_mycard_normal"));
						mycard.setVisibility(View.VISIBLE);
						google.setVisibility(View.VISIBLE);
					}
			}
			}
	}
	/**
	 * Title image button, given an English image in onCreate.
	 */
	private static ImageButton pay_text;
	/**
	 * Clears the page flag in DataCached and releases bp2, whichever way the page closes.
	 */
	protected void onDestroy() {
		DataCached.setPayPage(false);
		DataCached.bp2.release();
		super.onDestroy();
	}
	 @Override
	 public void onResume(){
	  super.onResume();
	  Log.v("paypage", "onResume");
	  // After the google purchase flow has been started, coming back to this page closes it and
	  // clears state.
	  if(state.equals("google")){
		  finish();
		  state = "";
	  }
	 }
	 /**
	  * StoreProcesser gets the result first, and the superclass handles it only when
	  * StoreProcesser returns false. onSendResult is called in both cases.
	  */
	 public void onActivityResult(int requestCode, int resultCode, Intent data){
		 Log.v("onPayPageActivityResult", "" + requestCode + resultCode);
		 if(StoreProcesser.getInstance().onActivityResult(requestCode, resultCode, data)){
			 
		 }
		 else{
			 super.onActivityResult(requestCode, resultCode, data);
			
		 }
		 StoreProcesser.getInstance().onSendResult(requestCode, resultCode, data);
	 }
}
