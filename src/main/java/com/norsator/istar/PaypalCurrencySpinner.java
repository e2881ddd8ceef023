/*
 * Fills the shared Storage.paypal_currencyAmount spinner with the given options and keeps
 * Storage's amount in step with the user's choice. Each selection logs the chosen value and text,
 * then passes the value to Storage.setAmount.
 */
package com.norsator.istar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

public class PaypalCurrencySpinner {
    public static void currency(List<MySpinner> currencyList)
    {
        // The same spinnercolor layout serves both the closed spinner and its dropdown rows, and
        // each row shows the item's toString text.
        ArrayAdapter<MySpinner> Adapter = new ArrayAdapter<MySpinner>(Storage.Init_context,DataStorage.getResourceId("layout", "spinnercolor"), currencyList);
        Adapter.setDropDownViewResource(DataStorage.getResourceId("layout", "spinnercolor"));
        Storage.paypal_currencyAmount.setAdapter(Adapter);
        Storage.paypal_currencyAmount
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView adapterView, View view,
                                               int position, long id) {

                        String s = "AMOUNT="
                                + ((MySpinner) Storage.paypal_currencyAmount
                                .getSelectedItem()).getValue()
                                + " && AMOUNTNAME="
                                + ((MySpinner) Storage.paypal_currencyAmount
                                .getSelectedItem()).getText();
                        System.out.println(s);
                        // Reads the spinner's current item rather than the position argument; both
                        // refer to the same choice here.
                        Storage.setAmount(((MySpinner) Storage.paypal_currencyAmount
                                .getSelectedItem()).getValue());

                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {

                    }

                });
    }
}
