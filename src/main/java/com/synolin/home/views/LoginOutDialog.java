/*
 * Asks the user to confirm signing out, with a confirm button and a cancel button wired through
 * onClick. Confirming runs logout, which clears the stored account values and the HTTP cookie
 * store, closes the dialog and opens the password login screen.
 */
package com.synolin.home.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.cloud.login.LoginPwdActivity;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.url.OKHttpUtil;

public class LoginOutDialog extends Dialog implements View.OnClickListener {
    private Button btn_sure, btn_chanle;
    Context mContext;

    public LoginOutDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(androidx.appcompat.R.style.Base_V7_Widget_AppCompat_AutoCompleteTextView);
        initView();
    }

    private void initView() {
        btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        btn_chanle = findViewById(R.id.btn_cancel);
        btn_chanle.setOnClickListener(this);

    }

    /**
     * Each listed key is removed from shared preferences and the boolean flag is written as false
     * rather than removed. Clearing OKHttpUtil.cookieStore drops the in-memory session cookies as
     * well. The dialog is dismissed before the login activity is started with true as its second
     * argument.
     */
    public void logout() {
        SharedPreferencesUtil.getInstance(mContext).removeSP("account");
        SharedPreferencesUtil.getInstance(mContext).removeSP("token");
        SharedPreferencesUtil.getInstance(mContext).removeSP("pwd");
        SharedPreferencesUtil.getInstance(mContext).removeSP("cookie");
        SharedPreferencesUtil.getInstance(mContext).removeSP("phone");
        SharedPreferencesUtil.getInstance(mContext).removeSP("name");
        SharedPreferencesUtil.getInstance(mContext).removeSP("mobile");
        SharedPreferencesUtil.getInstance(mContext).removeSP("avatarUrl");
        SharedPreferencesUtil.getInstance(mContext).removeSP("mail");
        SharedPreferencesUtil.getInstance(mContext).putBooleanSP("iswechat", false);
        OKHttpUtil.cookieStore.clear();
        if (mContext instanceof Activity) {
            Activity ac = (Activity) mContext;
        }
        this.dismiss();
        LoginPwdActivity.instance(mContext, true);

    }

    /**
     * Cancel only dismisses the dialog. Confirm runs logout, which does its own dismiss, and any
     * other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_sure:
                logout();
                break;

            default:
                break;
        }
    }
}
