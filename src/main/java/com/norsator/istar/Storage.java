/*
 * Holds values and widgets as package-visible static fields, so classes in this package can share
 * them without passing them around. Each field has one setter that only assigns it, and a new call
 * replaces the previous value. String fields start as "", while List, Spinner, Context and View
 * fields stay null until set.
 */
package com.norsator.istar;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;

import java.util.List;

public class Storage 
{
   /**
    * setlist and setlist2 store the caller's list by reference, so later changes to that list show
    * up here.
    */
   static List<MySpinner> lst;
   static List<MySpinner> lst2;
   /**
    * Because these start as "", readers get an empty string rather than null before any setter
    * runs.
    */
   static String outputString="";
   static String type="";
   static String money ="";
   static String ServiceId = "";
   static String channel="";
   static String ChannelName="";
   static String transfer_money="";
   static String area="";
   static String productMoney="";
   static String onlineMoney="";
   static String idtype="";
   static String wallet="";
   static String CardNumber="";
   static String CardPwd="";
   static String iStarchannel="";
   
   /**
    * Purchase-related strings, filled through setgpID, setCurrency, setAmount, setIap_type and the
    * setGoogle_* setters.
    */
   static String google_play_id="";
   static String Currency="";
   static String Amount="";
   static String Iap_type="";
   static String google_amount="";
   static String google_ntd_amount="";
   static String google_currency="";
   static String appID="";
   static String ChannelID="";
   
    /**
     * Each spinner stays null until its setter runs, so a read before that gets null.
     */
    static Spinner spinner,spinner2;
    static Spinner spinner_productID;
    static Spinner spinner_transfer;
    static Spinner spinner_currencyAmount;
    static Spinner paypal_currencyAmount;//paypal
    
    static Spinner payssion_product;
    static Spinner payssion_amount;
    
   /**
    * Set only by setcontext here, separately from the context stored in DataStorage.
    */
   static Context Init_context;
   static View s_regist;
   /**
    * StartGame.main passes the start-game dialog's inflated view here through setview3.
    */
   static View s_directplay;
   static View s_binding;
   
    public static void setcontext(Context context)
    {
    	Init_context=context;
    }
    public static void setspinner(Spinner myString)
    {
    	spinner=myString;
    }
    public static void setspinner2(Spinner myString)
    {
    	spinner2=myString;
    }
    
    public static void setspinner_productID(Spinner myString)
    {
    	spinner_productID=myString;
    }
    
    public static void setspinner_transfer(Spinner myString)
    {
    	spinner_transfer=myString;
    }
    
    public static void setoutputString(String myString)
    {
    	outputString=myString;
    }
	
	public static void setlist(List<MySpinner> myString)
	{
		lst=myString;
	}
	
	public static void setlist2(List<MySpinner> myString)
	{
		lst2=myString;
	}
	
	public static void setType(String myString)
	{
		type=myString;
	}
	public static void setmoney(String myString)
	{
		money=myString;
	}
	public static void setServiceId(String myString)
	{
		ServiceId=myString;
	}
	
	public static void setchannel(String myString)
	{
		channel=myString;
	}
	
	public static void settransfer_money(String myString)
	{
		transfer_money=myString;
	}
	
	public static void setChannelName(String myString)
	{
		ChannelName=myString;
	}
	
	public static void setarea(String myString)
	{
		area=myString;
	}
	
	/**
	 * Despite lacking a "set" prefix, productMoney and onlineMoney are setters that assign the
	 * field of the same name.
	 */
	public static void productMoney(String myString)
	{
		productMoney=myString;
	}
	
	public static void onlineMoney(String myString)
	{
		onlineMoney=myString;
	}
	public static void setidtype(String myString)
	{
		idtype=myString;
	}
	public static void setWallet(String myString)
	{
		wallet=myString;
	}
	
	public static void setCardNumber(String myString)
	{
		CardNumber=myString;
	}
	public static void setCardPwd(String myString)
	{
		CardPwd=myString;
	}
	
	public static void setview2(View myString)
	{
		s_regist=myString;
	}
	
	public static void setview3(View myString)
	{
		s_directplay=myString;
	}
	
	public static void setview4(View myString)
	{
		s_binding=myString;
	}
	
	public static void setiStarchannel(String myString)
	{
		iStarchannel=myString;
	}
	
	/**
	 * The Google Play id is stored in the field google_play_id.
	 */
	public static void setgpID(String myString)
	{
		google_play_id=myString;
	}
	
	public static void setspinner_currencyAmount(Spinner myString)
	{
		spinner_currencyAmount=myString;
	}
	
	public static void setCurrency(String myString)
	{
		Currency=myString;
	}
	
	public static void setAmount(String myString)
	{
		Amount=myString;
	}
	
	public static void setpaypal_currencyAmount(Spinner myString)
	{
		paypal_currencyAmount=myString;
	}
	
	public static void setIap_type(String myString)
	{
		Iap_type=myString;
	}
	public static void setpayssion_product(Spinner myString)
	{
		payssion_product=myString;
	}
	public static void setpayssion_amount(Spinner myString)
	{
		payssion_amount=myString;
	}
	
	public static void setGoogle_Amount(String myString)
	{
		google_amount=myString;
	}
	
	public static void setGoogle_Ntd_Amount(String myString)
	{
		google_ntd_amount=myString;
	}
	
	public static void setGoogle_currency(String myString)
	{
		google_currency=myString;
	}
	
	public static void setappID(String myString)
	{
		appID=myString;
	}
	
	public static void setChannelID(String myString)
	{
		ChannelID=myString;
	}
}
