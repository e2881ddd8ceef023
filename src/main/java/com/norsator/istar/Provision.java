/*
 * Builds its screen in code instead of from a layout: a vertical LinearLayout with a scrolling
 * TextView of the fixed terms on top and a back button under it. Nothing is kept between launches;
 * each onCreate builds the views again.
 */
package com.norsator.istar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The terms of service, opened from the "I agree to the terms of service" links of the login,
 * register and binding dialogs. The back button closes it.
 */
public class Provision extends Activity {

	/**
	 * Fixed Traditional Chinese terms text in five numbered clauses, shown as it stands.
	 */
	private static final String TERMS =
			"服務條款\n\n"
			+ "一、會員帳號：會員應妥善保管帳號及密碼，經由該帳號密碼所進行之一切行為，均視為會員本人之行為。\n\n"
			+ "二、會員資料：會員註冊時應提供正確資料，本公司將依隱私權政策保護會員資料，不任意提供予第三人。\n\n"
			+ "三、遊戲儲值：儲值所得之遊戲內虛擬物品僅限於遊戲內使用，除法令另有規定外，不得要求退款或兌換現金。\n\n"
			+ "四、使用規範：會員不得利用外掛、程式漏洞或其他不正當方式進行遊戲，違者本公司得停止其帳號使用。\n\n"
			+ "五、條款修改：本公司得隨時修改本條款，修改後之條款公告於遊戲內即生效力；會員繼續使用即視為同意。";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		ScrollView scroll = new ScrollView(this);
		TextView terms = new TextView(this);
		terms.setPadding(30, 30, 30, 30);
		terms.setText(TERMS);
		scroll.addView(terms);
		// Height 0 with weight 1 gives the scroll view all the height the button leaves, so the
		// button stays on screen however long the text gets.
		layout.addView(scroll, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		Button back = new Button(this);
		back.setText("返回");
		// Finishing only closes this screen; the dialog that opened it is not told anything.
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(back, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(layout);
	}
}
