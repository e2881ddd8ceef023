// Stand-in for the Google Play buy screen: names the item and closes unpaid (RESULT_CANCELED, RESPONSE_CODE 1, no purchase data).
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BuyActivity extends Activity {
	static final String EXTRA_SKU = "sku";
	static final String EXTRA_PAYLOAD = "developerPayload";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Whatever way the screen closes, the result is "user canceled" with no purchase.
		setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText("Google Play: " + getIntent().getStringExtra(EXTRA_SKU) + "\nPurchases are not available.");
		layout.addView(text);
		Button close = new Button(this);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(close);
		setContentView(layout);
	}
}
