/*
 * Produces the payment methods to offer as JSON text of {name, productid} entries, chosen first by
 * Storage.Iap_type and then by the country argument. The outer chain covers the ATM, Cash, Cards
 * and Billing types, and each inner chain covers a handful of country names. Each match parses one
 * hard-coded array and returns it re-serialized. Once stored as Storage.idtype, the productid
 * values select a price list in PayssionCurrency. Unlike that class, this one changes no stored
 * state.
 */
package com.norsator.istar;

import org.json.JSONArray;
import org.json.JSONException;

public class PayssionProduct {
	 // Builds the list of payment methods for the current payment type and country
	 public static String BuildJson(String country){
	      JSONArray  jsonarray = null;
	      String s = "";
	      // Stays empty when no type and country pair matches, for example Billing with Malaysia.
	      // The method then returns an empty string rather than an empty JSON array.
	      String ss1 = "";
	      // Both the type and the country are matched with case-sensitive equals; an Iap_type
	      // outside the four literals skips every branch.
	      if (Storage.Iap_type.equals("ATM")){
		 	     if (country.equals("Malaysia")){
		 	    	 try {
			 				// The productid values are unquoted. org.json's lenient tokenizer
			 				// reads tokens like fpx_my as plain strings, and toString then emits
			 				// them quoted.
			 				jsonarray = new JSONArray("[{'name':'Myclear FPX','productid':fpx_my},{'name':'Hong Leong','productid':hlb_my},{'name':'Maybank2u','productid':maybank2u_my},{'name':'CIMB Clicks','productid':cimb_my},{'name':'Affin Bank','productid':affinepg_my},{'name':'Am online','productid':amb_my},{'name':'RHB Now','productid':rhb_my}]");
			 				s = jsonarray.toString();
			 				ss1 = ss1 + s;
			 			} catch (JSONException e) {
			 				e.printStackTrace();
			 			}
		     }else if (country.equals("Singapore")){
		    	 try {
						// For example, ATM with Singapore yields enets_sg and singpost_sg, both of
						// which PayssionCurrency prices in USD.
						jsonarray = new JSONArray("[{'name':'eNets','productid':enets_sg},{'name':'SAM by SingPost','productid':singpost_sg}]");
						s = jsonarray.toString();
						ss1 = ss1 + s;
					} catch (JSONException e) {
						e.printStackTrace();
					}
		     }else if (country.equals("Indonesia")){
		    	 try {
		    		 	jsonarray = new JSONArray("[{'name':'ATMVA','productid':atmva_id},{'name':'ATM / Online Banking Payment ','productid':atm_id}]");
						s = jsonarray.toString();
						ss1 = ss1 + s;
					} catch (JSONException e) {
						e.printStackTrace();
					}
		     }else if (country.equals("Thailand")){
		    	 try {
		    		 	jsonarray = new JSONArray("[{'name':'Paysbuy','productid':paysbuy_th},{'name':'ATM, CVS or Bank Branch','productid':otc_th}]");
						s = jsonarray.toString();
						ss1 = ss1 + s;
					} catch (JSONException e) {
						e.printStackTrace();
					}
		     }else if (country.equals("Australia")){
		    	 try {
		    		 jsonarray = new JSONArray("[{'name':'Polipayment','productid':polipayment}]");
						s = jsonarray.toString();
						ss1 = ss1 + s;
					} catch (JSONException e) {
						e.printStackTrace();
					}
		     }
	      }else if (Storage.Iap_type.equals("Cash")){
		      if (country.equals("Malaysia")){
				  try {
						jsonarray = new JSONArray("[{'name':'Webcash','productid':webcash_my}]");
						s = jsonarray.toString();
						ss1 = ss1 + s;
					} catch (JSONException e) {
						e.printStackTrace();
					}
			 } else if (country.equals("Indonesia")){
			     try {
			    	 jsonarray = new JSONArray("[{'name':'DOKU','productid':doku_id},{'name':'Mandiri Ecash','productid':mandiriecash_id},{'name':'7-Eleven','productid':711_id},{'name':'Alfamart','productid':alfamart_id}]");
					 s = jsonarray.toString();
					 ss1 = ss1 + s;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			 } else if (country.equals("Philippines")){
			     try {
			    	 jsonarray = new JSONArray("[{'name':'Dragonpay','productid':dragonpay_ph},{'name':'G-Cash','productid':gcash_ph},{'name':'7-Eleven','productid':711_ph}]");
					s = jsonarray.toString();
					ss1 = ss1 + s;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			 } else if (country.equals("Vietnam")){
			     try {
			    	 jsonarray = new JSONArray("[{'name':'Nganluong','productid':nganluong_vn}]");
					s = jsonarray.toString();
					ss1 = ss1 + s;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			 } else if (country.equals("Australia") || (country.equals("Global"))){
			     try {
			    	 jsonarray = new JSONArray("[{'name':'CashU','productid':cashu},{'name':'OneCard','productid':onecard}]");
					s = jsonarray.toString();
					ss1 = ss1 + s;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			 }
	      }else if (Storage.Iap_type.equals("Cards")){
			  // Three countries get the same single CherryCredits entry. Its id matches no
			  // PayssionCurrency branch, so selecting it leads to the default USD list.
			  if (country.equals("Singapore") || (country.equals("Philippines")) || (country.equals("Australia"))){
			     try {
					jsonarray = new JSONArray("[{'name':'CherryCredits','productid':cherrycredits}]");
					s = jsonarray.toString();
					ss1 = ss1 + s;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			  }else if (country.equals("Indonesia")){
				     try {
				    	 jsonarray = new JSONArray("[{'name':'Sevelin Voucher','productid':sevelin_id},{'name':'CherryCredits','productid':cherrycredits},{'name':'Smartfren Voucher','productid':smartfren_id},{'name':'Telkomsel Voucher','productid':telkomsel_id}]");
						s = jsonarray.toString();
						ss1 = ss1 + s;
					} catch (JSONException e) {
						e.printStackTrace();
					}
			 } else if (country.equals("Vietnam")){
					 try {
						 // Mobifone, Vinaphone and VCoin all carry telcovoucher_vn, so picking any
						 // of them produces the same VND price list; only the displayed name
						 // differs.
						 jsonarray = new JSONArray("[{'name':'CherryCredits','productid':cherrycredits},{'name':'Mobifone','productid':telcovoucher_vn},{'name':'Vinaphone','productid':telcovoucher_vn},{'name':'VCoin','productid':telcovoucher_vn}]");
						 s = jsonarray.toString();
						 ss1 = ss1 + s;
					 } catch (JSONException e) {
						 e.printStackTrace();
					 }
				 } else if (country.equals("Thailand")){
					 try {
						 jsonarray = new JSONArray("[{'name':'Truemoney','productid':truemoney_th},{'name':'CherryCredits','productid':cherrycredits}]");
						 s = jsonarray.toString();
						 ss1 = ss1 + s;
					 } catch (JSONException e) {
						 e.printStackTrace();
					 }
				 } else if (country.equals("Global")){
					 try{
						 jsonarray = new JSONArray("[{'name':'CherryCredits','productid':cherrycredits},{'name':'Paysafecard','productid':paysafecar}]");
						 s = jsonarray.toString();
						 ss1 = ss1 + s;
					 } catch (JSONException e) {
						 e.printStackTrace();
					 }
				 }
	      }else if (Storage.Iap_type.equals("Billing")){
			  if (country.equals("Singapore")){
				     try {
				    	 // Billing with Singapore offers M1 and StarHub, whose ids select the two
				    	 // SGD lists in PayssionCurrency.
				    	 jsonarray = new JSONArray("[{'name':'M1','productid':m1_sg},{'name':'StarHub','productid':starhub_sg}]");
						s = jsonarray.toString();
						ss1 = ss1 + s;
					} catch (JSONException e) {
						e.printStackTrace();
					}
			 }else if (country.equals("Indonesia")){
				     try {
				    	 jsonarray = new JSONArray("[{'name':'Bolt','productid':bolt_id},{'name':'Indihome','productid':indihome_id}]");
						s = jsonarray.toString();
						ss1 = ss1 + s;
					} catch (JSONException e) {
						e.printStackTrace();
					}
			 }
	      }
	      // Returns the serialized array of whichever pair matched, or the empty string.
	      return ss1;
	 }
}
