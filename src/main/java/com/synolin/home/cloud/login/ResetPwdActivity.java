/*
 * Completes a password reset. It takes the account and verification code from the intent, asks for
 * the new password twice and validates it, then posts everything to the forgot-password endpoint.
 * On success it clears the stored cookie, and after 500 ms it also clears OKHttpUtil's cookie
 * store, closes all tracked activities and opens LoginPwdActivity with the same isLoginout flag it
 * was given.
 */
package com.synolin.home.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.ActivityCollector;
import com.synolin.tools.InputCheckUtil;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;

import okhttp3.FormBody;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
    String account;
    Context mContext;
    private EditText pw1Edt, pw2Edt;
    String verifyCode;
    private boolean isLoginout;
    private WaitShowDialog waitShowDialog;

    private void initData() {
        verifyCode = getIntent().getStringExtra("verifyCode");
        account = getIntent().getStringExtra("account");
        // getExtras() is used directly, so the intent must carry extras; instance() always adds
        // them.
        isLoginout = getIntent().getExtras().getBoolean("isLoginout", false);
    }

    private void initView() {
        mContext = this;
        findViewById(R.id.btn_true).setOnClickListener(this);
        findViewById(R.id.iv_add_back).setOnClickListener(this);
        pw1Edt = findViewById(R.id.et_pwd_1);
        pw2Edt = findViewById(R.id.et_pwd_2);
    }

    /**
     * verifyCode and account go in as plain extras and isLoginout goes in through a Bundle.
     * putExtras merges them, so initData finds all three in the same extras.
     */
    public static void instance(Context context, String verifyCode, String account, boolean isLoginout) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("account", account);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoginout", isLoginout);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_back:
                finish();
                break;
            case R.id.btn_true:
                // Both entries are trimmed before they are compared. The checks run in order
                // (first empty, second empty, mismatch, then rule check), so only the first
                // failing case shows a toast.
                String pw1 = pw1Edt.getText().toString().trim();
                String pw2 = pw2Edt.getText().toString().trim();
                if ("".equals(pw1)) {
                    ToastUtil.showShort(R.string.yozo_ui_input_pwd);
                } else if ("".equals(pw2)) {
                    ToastUtil.showShort(R.string.yozo_ui_sure_pwd_please);
                } else if (!pw1.equals(pw2)) {
                    ToastUtil.showShort(R.string.yozo_ui_2_pwd_not_same);
                } else if (!"".equals(InputCheckUtil.CheckPwd(pw1))) {
                    ToastUtil.showShort(InputCheckUtil.CheckPwd(pw1));
                } else {
                    // The account is sent under "name". pw1 fills both password fields, since the
                    // earlier check already made pw1 equal to pw2.
                    FormBody formBody = new FormBody.Builder()
                            .add("app", "appoffice")
                            .add("name", account)
                            .add("code", verifyCode)
                            .add("password", pw1)
                            .add("passwordR", pw1)
                            .build();
                    waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_in_request));
                    OKHttpUtil.postStringForUser(mContext, "/api/account/forgotPassword", formBody, waitShowDialog, new ImpLoadGet() {
                        @Override
                        public void getLoadSuccess(String response) {
                            ToastUtil.showShort(R.string.yozo_ui_pwd_modify_succeed);
                            // The saved cookie is removed right away, while the in-memory cookie
                            // store is cleared only in the delayed step below. Together they leave
                            // no old session for the next login.
                            SharedPreferencesUtil.getInstance(mContext).removeSP("cookie");
                            // The 500 ms delay keeps this screen up briefly after the success
                            // toast. Only then are the tracked activities closed and the login
                            // screen opened.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ActivityCollector.finishAll();
                                    OKHttpUtil.cookieStore.clear();
                                    LoginPwdActivity.instance(mContext,isLoginout);
                                }
                            },500);
                        }

                        @Override
                        public void getLoadFail(String errorInfo) {
                            ToastUtil.showShort(errorInfo);
                        }

                        @Override
                        public void getCode() {
                            // When OKHttpUtil reports a result through getCode, the password login
                            // screen is opened with the same isLoginout flag.
                            LoginPwdActivity.instance(mContext,isLoginout);
                        }
                    });

                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_reset_pwd);
        initData();
        initView();
    }
}
