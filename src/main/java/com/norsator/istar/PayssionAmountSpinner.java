/*
 * Binds the given amount options to the shared Storage.payssion_amount spinner. On each selection
 * it logs the value and label and stores the value through Storage.setAmount, following the same
 * pattern as PaypalCurrencySpinner but on a different spinner.
 */
package com.norsator.istar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

public class PayssionAmountSpinner {
    public static void amount(List<MySpinner> amountList)
    {
        ArrayAdapter<MySpinner> Adapter =
                new ArrayAdapter<MySpinner>(Storage.Init_context,DataStorage.getResourceId("layout", "spinnercolor"), amountList);
        Adapter.setDropDownViewResource(DataStorage.getResourceId("layout", "spinnercolor"));
        // Setting the adapter replaces any earlier options, and the listener set next replaces any
        // earlier listener. Calling amount again therefore leaves only the newest list and
        // listener in place.
        Storage.payssion_amount.setAdapter(Adapter);
        Storage.payssion_amount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view,int position, long id) {

                String s = "AMOUNT="
                        + ((MySpinner) Storage.payssion_amount
                        .getSelectedItem()).getValue()
                        + " && AMOUNTNAME="
                        + ((MySpinner) Storage.payssion_amount
                        .getSelectedItem()).getText();
                System.out.println("amount:"+s);
                Storage.setAmount(((MySpinner) Storage.payssion_amount.getSelectedItem()).getValue());
            }
            @Override
            public void onNothingSelected(AdapterView parent)
            {
            }
        });
    }
}
