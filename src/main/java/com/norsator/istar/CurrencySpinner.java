/*
 * Fills the currency-amount spinner from a list of MySpinner entries and records the chosen amount
 * whenever the selection changes.
 */
package com.norsator.istar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 把幣值列表(MySpinner)放進Adapter，設定到幣值的spinner，
 * 並在選取時記錄所選的金額。
 * 
 * */


public class CurrencySpinner {


	
	/**
	 * Storage.Init_context and Storage.spinner_currencyAmount must be set before this runs. The
	 * same "spinnercolor" layout is used for the closed spinner and for its drop-down rows.
	 */
	public static void currency(List<MySpinner> lst4){
		
		//用List建立Adapter
		ArrayAdapter<MySpinner> Adapter = new ArrayAdapter<MySpinner>(Storage.Init_context, DataStorage.getResourceId("layout", "spinnercolor"),lst4);
		Adapter.setDropDownViewResource(DataStorage.getResourceId("layout", "spinnercolor"));
		Storage.spinner_currencyAmount.setAdapter(Adapter);
		Storage.spinner_currencyAmount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
            public void onItemSelected(AdapterView adapterView, View view, int position, long id)
            {
            	String s = "AMOUNT=" + ((MySpinner)Storage.spinner_currencyAmount.getSelectedItem()).getValue() + 
			" && AMOUNTNAME=" + ((MySpinner)Storage.spinner_currencyAmount.getSelectedItem()).getText();
            	System.out.println(s);
            	// Only the entry's value reaches Storage; its display text is just printed.
            	Storage.setAmount(((MySpinner)Storage.spinner_currencyAmount.getSelectedItem()).getValue());
            	
            	
	        }
	
        public void onNothingSelected(AdapterView adapterView)
        {
				
        }
	
		});
	
	}
	
}
