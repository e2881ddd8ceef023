/*
 * Fills the payment-method spinner held in Storage. On each selection it stores the chosen
 * method's id, rebuilds that method's price list through PayssionCurrency, and hands the parsed
 * entries to PayssionAmountSpinner.
 */
package com.norsator.istar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayssionPtSpinner {
	public static void productId (List<MySpinner> lst6){
		// The same layout serves both the closed view and the drop-down rows.
		ArrayAdapter<MySpinner> Adapter = new ArrayAdapter<MySpinner>(Storage.Init_context, DataStorage.getResourceId("layout", "spinnercolor"), lst6);
		Adapter.setDropDownViewResource(DataStorage.getResourceId("layout", "spinnercolor"));
		Storage.payssion_product.setAdapter(Adapter);
		Storage.payssion_product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected (AdapterView adapterView, View view, int position, long id){
				String s = "value=" + ((MySpinner) Storage.payssion_product.getSelectedItem()).getValue() + " && Text=" + ((MySpinner) Storage.payssion_product.getSelectedItem()).getText();
				String s1 = "";
				System.out.println("product:" + s);
				// The id must be stored before BuildJson runs, because BuildJson reads
				// Storage.idtype to pick both the list and the currency.
				Storage.setidtype(((MySpinner) Storage.payssion_product.getSelectedItem()).getValue());
				// Refill the amount spinner for the newly selected payment method
				try {
					s1 = PayssionCurrency.BuildJson();
					// If BuildJson returned an empty string, this parse throws and the catch only
					// prints it, so the amount spinner is not refilled.
					JSONArray object = new JSONArray(s1);
					List<MySpinner> lst7 = new ArrayList<MySpinner>();
					for (int i = 0; i < object.length(); i++) {
						JSONObject stock_data = object.getJSONObject(i);
						// Each entry becomes a MySpinner built from its Amount string and its
						// AmountName label, in list order.
						MySpinner c = new MySpinner(stock_data.getString("Amount"), stock_data.getString("AmountName"));
						lst7.add(c);
					}
					PayssionAmountSpinner.amount(lst7);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onNothingSelected (AdapterView parent){
				Toast.makeText(Storage.Init_context, "未選取", Toast.LENGTH_LONG).show();
			}
		});
	}
}
