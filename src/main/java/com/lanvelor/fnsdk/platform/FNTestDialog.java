/*
 * Debug dialog built entirely in code. It shows one button for each name in
 * FNSpecialAdapterIStar.getFuncNameList inside a scroll view, with the name stored as the button's
 * tag. The shared click listener reads that tag and, only for the Facebook share name, invokes the
 * API through SsjjFNSpecial and logs the outcome. release drops the listener.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.update.FNDialog;

import java.util.ArrayList;

public class FNTestDialog extends FNDialog {

    private final String tag = "fnsdk";

    private Activity mActivity;

    protected LinearLayout mFuncView;

    public FNTestDialog(Context context) {
        super(context);
    }

    @Override
    protected int getResId() {
        return 0;
    }

    @Override
    protected void inflate() {
        ScrollView scroller = new ScrollView(context);

        // initClickListener runs before any button is made, so mOnClick is non-null when it is
        // attached to each button.
        LinearLayout funcView = new LinearLayout(context);
        funcView.setBackgroundColor(Color.WHITE);
        funcView.setOrientation(LinearLayout.VERTICAL);
        initClickListener();

        ArrayList<String> funcList = FNSpecialAdapterIStar.getFuncNameList();
        for (String funcName : funcList) {
            Button funcButton = new Button(context);
            funcButton.setText(funcName);
            funcButton.setTag(funcName);

            funcButton.setOnClickListener(mOnClick);
            // Each button wraps its label and is centred in the vertical column.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lineParams.gravity = Gravity.CENTER;
            funcView.addView(funcButton, lineParams);
        }

        mFuncView = funcView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        scroller.addView(mFuncView, layoutParams);

        this.view = scroller;
        // The constructor's context must be an Activity or this cast throws; showBBS in
        // FNAdapterIStar passes one.
        this.mActivity = (Activity) context;
    }

    private OnClickListener mOnClick;

    private void initClickListener() {
        mOnClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(tag, "onClick");
                // Views without a tag are ignored, and names other than Facebook share are only
                // logged.
                if (v.getTag() != null) {
                    String funcName = (String) v.getTag();
                    Log.i(tag, "click funcName: " + funcName);
                    if (FNApiIStar.api_facebook_share.equals(funcName)) {
                        api_facebook_share();
                    }
                }
            }
        };
    }

    @Override
    protected void release() {
        super.release();
        mOnClick = null;
    }

    @Override
    protected void onBackPressed() {
        this.dismiss();
    }

    private void api_facebook_share(){
        // Passes no params. On code 0, the share path in FNSpecialAdapterIStar supplies params
        // holding the shared role id, which is read back here.
        SsjjFNSpecial.getInstance().invoke(mActivity, FNApiIStar.api_facebook_share, null,new SsjjFNListener() {

            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                //code: 0 成功，1 失败
                if(code == 0){
                    String roleId = data.get(FNApiIStar.param_facebook_share_roleid);
                    LogUtil.i("share success, roleId: "+roleId);

                }else{
                    LogUtil.i("share failure");
                }
            }
        });
    }

}
