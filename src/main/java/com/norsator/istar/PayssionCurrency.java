/*
 * Maps the payment-method id held in Storage.idtype to a fixed price list and a currency code. A
 * single if/else chain picks the first branch whose id matches. That branch parses a hard-coded
 * array of {AmountName, Amount} entries, returns it re-serialized as standard JSON text, and
 * writes the currency back into Storage through setCurrency. Callers must store the id before
 * calling, because the method reads nothing else. They should also expect the stored currency to
 * change as a side effect.
 */
package com.norsator.istar;

import org.json.JSONArray;
import org.json.JSONException;

public class PayssionCurrency {
	 // Builds the amount list for the selected payment method and sets the matching currency
	 public static String BuildJson (){
	      // Holds the parsed array only long enough to re-serialize it; nothing reads it after the
	      // chain.
	      JSONArray  jsonarray1 = null;
	      String s = "";
	      // Starts empty and gets at most one array appended, because only one branch runs. The
	      // return value therefore equals s from the matching branch, or stays empty if that
	      // branch's parse throws.
	      String ss1 = "";
	     // Ids are compared with exact, case-sensitive equals, so an id must match one of these
	     // literals character for character; anything unmatched falls through to the USD list at
	     // the end. Indihome and Telkomsel share one five-entry IDR list from 5000 to 100000.
	     if (Storage.idtype.equals("indihome_id") || Storage.idtype.equals("telkomsel_id")){
	      try {
					// The literal uses single quotes, which org.json's lenient parser accepts. The
					// toString on the next line rewrites it with double quotes, so the returned
					// text is strict JSON. Amount is kept as a string such as '5000', not as a
					// number.
					jsonarray1 = new JSONArray("[{'AmountName':'5000 IDR(24 Diamonds)','Amount':'5000'},{'AmountName':'10000 IDR(48 Diamonds)','Amount':'10000'},{'AmountName':'25000 IDR(120 Diamonds)','Amount':'25000'},{'AmountName':'50000 IDR(240 Diamonds)','Amount':'50000'},{'AmountName':'100000 IDR(480 Diamonds)','Amount':'100000'}]");
					 s = jsonarray1.toString();
					 ss1 = ss1 + s;
					 // The currency is set only after parsing succeeds; if the constructor throws,
					 // control jumps to the catch and the previously stored currency is left
					 // untouched.
					 Storage.setCurrency("IDR");
				} catch (JSONException e) {
					// A parse failure is only printed, and the method then returns the empty ss1,
					// which is not a valid JSON array.
					e.printStackTrace();
				}
	     }else if (Storage.idtype.equals("sevelin_id")){
			      try {
							// Sevelin's list starts at 10000 IDR and has four entries, not the
							// five of the branch above.
							jsonarray1 = new JSONArray("[{'AmountName':'10000 IDR(48 Diamonds)','Amount':'10000'},{'AmountName':'20000 IDR(96 Diamonds)','Amount':'20000'},{'AmountName':'50000 IDR(240 Diamonds)','Amount':'50000'},{'AmountName':'100000 IDR(480 Diamonds)','Amount':'100000'}]");
							 s = jsonarray1.toString();
							 ss1 = ss1 + s;
							 Storage.setCurrency("IDR");
						} catch (JSONException e) {
							e.printStackTrace();
						}
	     }else if (Storage.idtype.equals("smartfren_id")){
		      try {
						// Smartfren offers six IDR tiers, including 20000 and 60000.
						jsonarray1 = new JSONArray("[{'AmountName':'5000 IDR(24 Diamonds)','Amount':'5000'},{'AmountName':'10000 IDR(48 Diamonds)','Amount':'10000'},{'AmountName':'20000 IDR(96 Diamonds)','Amount':'20000'},{'AmountName':'50000 IDR(240 Diamonds)','Amount':'50000'},{'AmountName':'60000 IDR(280 Diamonds)','Amount':'60000'},{'AmountName':'100000 IDR(480 Diamonds)','Amount':'100000'}]");
						 s = jsonarray1.toString();
						 ss1 = ss1 + s;
						 Storage.setCurrency("IDR");
					} catch (JSONException e) {
						e.printStackTrace();
					}
		     }else if (Storage.idtype.equals("mandiriecash_id")){
			      try {
							// Mandiri Ecash extends to 200000 and 500000 IDR tiers, six in all.
							jsonarray1 = new JSONArray("[{'AmountName':'10000 IDR(48 Diamonds)','Amount':'10000'},{'AmountName':'20000 IDR(96 Diamonds)','Amount':'20000'},{'AmountName':'50000 IDR(240 Diamonds)','Amount':'50000'},{'AmountName':'100000 IDR(480 Diamonds)','Amount':'100000'},{'AmountName':'200000 IDR(960 Diamonds)','Amount':'200000'},{'AmountName':'500000 IDR(2400 Diamonds)','Amount':'500000'}]");
							 s = jsonarray1.toString();
							 ss1 = ss1 + s;
							 Storage.setCurrency("IDR");
						} catch (JSONException e) {
							e.printStackTrace();
						}
		     }else if (Storage.idtype.equals("truemoney_th")){
			      try {
							// One of two branches that yield THB; amounts here are whole baht such
							// as '50' and '1000'.
							jsonarray1 = new JSONArray("[{'AmountName':'50 THB(100 Diamonds)','Amount':'50'},{'AmountName':'90 THB(180 Diamonds)','Amount':'90'},{'AmountName':'150 THB(300 Diamonds)','Amount':'150'},{'AmountName':'300 THB(600 Diamonds)','Amount':'300'},{'AmountName':'500 THB(1000 Diamonds)','Amount':'500'},{'AmountName':'1000 THB(2000 Diamonds)','Amount':'1000'}]");
							 s = jsonarray1.toString();
							 ss1 = ss1 + s;
							 Storage.setCurrency("THB");
						} catch (JSONException e) {
							e.printStackTrace();
						}
		     }else if (Storage.idtype.equals("mobifone_vn") || Storage.idtype.equals("vinaphone_vn") || Storage.idtype.equals("vcoin_vn") || Storage.idtype.equals("telcovoucher_vn")){
					 try {
						 jsonarray1 = new JSONArray("[{'AmountName':'10000 VND(26 Diamonds)','Amount':'10000'},{'AmountName':'20000 VND(52 Diamonds)','Amount':'20000'},{'AmountName':'50000 VND(130 Diamonds)','Amount':'50000'},{'AmountName':'100000 VND(260 Diamonds)','Amount':'100000'},{'AmountName':'200000 VND(520 Diamonds)','Amount':'200000'},{'AmountName':'300000 VND(780 Diamonds)','Amount':'300000'},{'AmountName':'500000 VND(1300 Diamonds)','Amount':'500000'}]");
						 s = jsonarray1.toString();
						 ss1 = ss1 + s;
						 Storage.setCurrency("VND");
					 } catch (JSONException e) {
						 e.printStackTrace();
					 }
			 }   else if (Storage.idtype.equals("doku_id") || Storage.idtype.equals("711_id")){
				     try {
				    	 // DOKU and 7-Eleven share the nine-tier IDR list running from 24600 to
				    	 // 3985200.
				    	 jsonarray1 = new JSONArray("[{'AmountName':'24600 IDR(120 Diamonds)','Amount':'24600'},{'AmountName':'61500 IDR(300 Diamonds)','Amount':'61500'},{'AmountName':'73800 IDR(360 Diamonds)','Amount':'73800'},{'AmountName':'123000 IDR(600 Diamonds)','Amount':'123000'},{'AmountName':'254200 IDR(1240 Diamonds)','Amount':'254200'},{'AmountName':'389500 IDR(1900 Diamonds)','Amount':'389500'},{'AmountName':'656000 IDR(3200 Diamonds)','Amount':'656000'},{'AmountName':'1328400 IDR(6480 Diamonds)','Amount':'1328400'},{'AmountName':'3985200 IDR(19440 Diamonds)','Amount':'3985200'}]");
				    	 s = jsonarray1.toString();
						 ss1 = ss1 + s;
						 Storage.setCurrency("IDR");
				     } catch (JSONException e) {
						e.printStackTrace();
				     }
				 } else if (Storage.idtype.equals("bolt_id")){
				     try {
				    	 // Bolt's list is the DOKU list without its top 3985200 tier, eight
				    	 // entries in all.
				    	 jsonarray1 = new JSONArray("[{'AmountName':'24600 IDR(120 Diamonds)','Amount':'24600'},{'AmountName':'61500 IDR(300 Diamonds)','Amount':'61500'},{'AmountName':'73800 IDR(360 Diamonds)','Amount':'73800'},{'AmountName':'123000 IDR(600 Diamonds)','Amount':'123000'},{'AmountName':'254200 IDR(1240 Diamonds)','Amount':'254200'},{'AmountName':'389500 IDR(1900 Diamonds)','Amount':'389500'},{'AmountName':'656000 IDR(3200 Diamonds)','Amount':'656000'},{'AmountName':'1328400 IDR(6480 Diamonds)','Amount':'1328400'}]");
				    	 s = jsonarray1.toString();
						 ss1 = ss1 + s;
						 Storage.setCurrency("IDR");
				     } catch (JSONException e) {
						e.printStackTrace();
				     }
				 } else if (Storage.idtype.equals("alfamart_id")){
				     try {
				    	 // Alfamart drops both the lowest 24600 tier and the top tier, leaving
				    	 // seven entries from 61500 to 1328400.
				    	 jsonarray1 = new JSONArray("[{'AmountName':'61500 IDR(300 Diamonds)','Amount':'61500'},{'AmountName':'73800 IDR(360 Diamonds)','Amount':'73800'},{'AmountName':'123000 IDR(600 Diamonds)','Amount':'123000'},{'AmountName':'254200 IDR(1240 Diamonds)','Amount':'254200'},{'AmountName':'389500 IDR(1900 Diamonds)','Amount':'389500'},{'AmountName':'656000 IDR(3200 Diamonds)','Amount':'656000'},{'AmountName':'1328400 IDR(6480 Diamonds)','Amount':'1328400'}]");
				    	 s = jsonarray1.toString();
						 ss1 = ss1 + s;
						 Storage.setCurrency("IDR");
				     } catch (JSONException e) {
						e.printStackTrace();
				     }
				 }  else if (Storage.idtype.equals("atm_id")){
				     try {
				    	 // ATM omits only the 24600 tier, keeping eight entries up to 3985200.
				    	 jsonarray1 = new JSONArray("[{'AmountName':'61500 IDR(300 Diamonds)','Amount':'61500'},{'AmountName':'73800 IDR(360 Diamonds)','Amount':'73800'},{'AmountName':'123000 IDR(600 Diamonds)','Amount':'123000'},{'AmountName':'254200 IDR(1240 Diamonds)','Amount':'254200'},{'AmountName':'389500 IDR(1900 Diamonds)','Amount':'389500'},{'AmountName':'656000 IDR(3200 Diamonds)','Amount':'656000'},{'AmountName':'1328400 IDR(6480 Diamonds)','Amount':'1328400'},{'AmountName':'3985200 IDR(19440 Diamonds)','Amount':'3985200'}]");
				    	 s = jsonarray1.toString();
						 ss1 = ss1 + s;
						 Storage.setCurrency("IDR");
				     } catch (JSONException e) {
						e.printStackTrace();
				     }
				 }  else if (Storage.idtype.equals("otc_th")){
					 try {
						 // otc_th offers nine THB tiers from '60' to '9720'.
						 jsonarray1 = new JSONArray("[{'AmountName':'60 THB(120 Diamonds)','Amount':'60'},{'AmountName':'150 THB(300 Diamonds)','Amount':'150'},{'AmountName':'180 THB(360 Diamonds)','Amount':'180'},{'AmountName':'300 THB(600 Diamonds)','Amount':'300'},{'AmountName':'620 THB(1240 Diamonds)','Amount':'620'},{'AmountName':'950 THB(1900 Diamonds)','Amount':'950'},{'AmountName':'1600 THB(3200 Diamonds)','Amount':'1600'},{'AmountName':'3240 THB(6480 Diamonds)','Amount':'3240'},{'AmountName':'9720 THB(19440 Diamonds)','Amount':'9720'}]");
						 s = jsonarray1.toString();
						 ss1 = ss1 + s;
						 Storage.setCurrency("THB");
					 } catch (JSONException e) {
						 e.printStackTrace();
					 }
				 } else if (Storage.idtype.equals("m1_sg")){
					 try {
						 // M1 gets seven SGD tiers, from 3 to 64.
						 jsonarray1 = new JSONArray("[{'AmountName':'3 SGD(150 Diamonds)','Amount':'3'},{'AmountName':'6 SGD(300 Diamonds)','Amount':'6'},{'AmountName':'7 SGD(360 Diamonds)','Amount':'7'},{'AmountName':'12 SGD(600 Diamonds)','Amount':'12'},{'AmountName':'25 SGD(1240 Diamonds)','Amount':'25'},{'AmountName':'38 SGD(1900 Diamonds)','Amount':'38'},{'AmountName':'64 SGD(3200 Diamonds)','Amount':'64'}]");
						 s = jsonarray1.toString();
						 ss1 = ss1 + s;
						 Storage.setCurrency("SGD");
					 } catch (JSONException e) {
						 e.printStackTrace();
					 }
				 } else if (Storage.idtype.equals("starhub_sg")){
					 try {
						 // StarHub gets the M1 list minus its 64 SGD tier, six entries.
						 jsonarray1 = new JSONArray("[{'AmountName':'3 SGD(150 Diamonds)','Amount':'3'},{'AmountName':'6 SGD(300 Diamonds)','Amount':'6'},{'AmountName':'7 SGD(360 Diamonds)','Amount':'7'},{'AmountName':'12 SGD(600 Diamonds)','Amount':'12'},{'AmountName':'25 SGD(1240 Diamonds)','Amount':'25'},{'AmountName':'38 SGD(1900 Diamonds)','Amount':'38'}]");
						 s = jsonarray1.toString();
						 ss1 = ss1 + s;
						 Storage.setCurrency("SGD");
					 } catch (JSONException e) {
						 e.printStackTrace();
					 }
				 } else if (Storage.idtype.equals("singpost_sg") || Storage.idtype.equals("enets_sg")){
					 try {
						 // These two ids are priced in USD rather than SGD. Their list equals the
						 // default one below minus its 1.99 tier.
						 jsonarray1 = new JSONArray("[{'AmountName':'4.99 USD(300 Diamonds)','Amount':'4.99'},{'AmountName':'5.99 USD(360 Diamonds)','Amount':'5.99'},{'AmountName':'9.99 USD(600 Diamonds)','Amount':'9.99'},{'AmountName':'19.99 USD(1240 Diamonds)','Amount':'19.99'},{'AmountName':'29.99 USD(1900 Diamonds)','Amount':'29.99'},{'AmountName':'49.99 USD(3200 Diamonds)','Amount':'49.99'},{'AmountName':'99.99 USD(6480 Diamonds)','Amount':'99.99'},{'AmountName':'299.99 USD(19440 Diamonds)','Amount':'299.99'}]");
						 s = jsonarray1.toString();
						 ss1 = ss1 + s;
						 Storage.setCurrency("USD");
					 } catch (JSONException e) {
						 e.printStackTrace();
					 }
				 } else {
				    try {
						jsonarray1 = new JSONArray("[{'AmountName':'1.99 USD(120 Diamonds)','Amount':'1.99'},{'AmountName':'4.99 USD(300 Diamonds)','Amount':'4.99'},{'AmountName':'5.99 USD(360 Diamonds)','Amount':'5.99'},{'AmountName':'9.99 USD(600 Diamonds)','Amount':'9.99'},{'AmountName':'19.99 USD(1240 Diamonds)','Amount':'19.99'},{'AmountName':'29.99 USD(1900 Diamonds)','Amount':'29.99'},{'AmountName':'49.99 USD(3200 Diamonds)','Amount':'49.99'},{'AmountName':'99.99 USD(6480 Diamonds)','Amount':'99.99'},{'AmountName':'299.99 USD(19440 Diamonds)','Amount':'299.99'}]");
					 	 s = jsonarray1.toString();
					 	 ss1 = ss1 + s;
					 	 Storage.setCurrency("USD");
				     } catch (JSONException e) {
						e.printStackTrace();
				    }
				 }
	      // Returns the JSON text of the single chosen list; the currency it implies has already
	      // been stored.
	      return ss1;
	 }
}
