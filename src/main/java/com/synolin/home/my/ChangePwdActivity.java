/*
 * Changes the signed-in user's password. Three input fields are validated in a fixed order, and
 * then a modifyPassword request is posted with the old and new passwords, the stored account and
 * the token. On success, the id and token from the reply replace the stored values, and the screen
 * closes half a second later. A wait dialog is created for each request and passed to OKHttpUtil
 * together with it.
 */
package com.synolin.home.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.InputCheckUtil;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.synolin.widget.CustomTitleBar;

/**
 * The only click this screen handles is the confirm button; the title bar's left button simply
 * finishes the activity.
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    EditText oldPwdEdt, newPwd1Edt, newPwd2Edt;
    Context mContext;
    CustomTitleBar mCustomTitleBar;
    private WaitShowDialog waitShowDialog;

    public static void instance(Context context) {
        context.startActivity(new Intent(context, ChangePwdActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_activity_change_pwd);
        initView();
    }

    // 初始化布局
    private void initView() {
        mCustomTitleBar = findViewById(R.id.title_name);
        mCustomTitleBar.getTitleBarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mContext = ChangePwdActivity.this;
        oldPwdEdt = findViewById(R.id.et_old_pwd);
        newPwd1Edt = findViewById(R.id.et_pwd_1);
        newPwd2Edt = findViewById(R.id.et_pwd_2);
        findViewById(R.id.btn_true).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String oldPwd;
        String pwd1;
        String pwd2;
        switch (v.getId()) {
            case R.id.btn_true:
                // All three inputs are trimmed, so leading and trailing spaces are dropped before
                // the checks run and before anything is sent.
                oldPwd = oldPwdEdt.getText().toString().trim();
                pwd1 = newPwd1Edt.getText().toString().trim();
                pwd2 = newPwd2Edt.getText().toString().trim();
                // Checks run in this order: the old, new and confirm fields are non-empty, the two
                // new entries match, the new password differs from the old one, and the password
                // rule passes. The first failing check shows a toast and stops.
                if ("".equals(oldPwd)) {
                    ToastUtil.showShort(R.string.yozo_ui_input_old_pwd_please);
                    return;
                } else if ("".equals(pwd1)) {
                    ToastUtil.showShort(R.string.yozo_ui_input_new_pwd_please);
                    return;
                } else if ("".equals(pwd2)) {
                    ToastUtil.showShort(R.string.yozo_ui_sure_new_pwd_please);
                    return;
                } else if (!pwd1.equals(pwd2)) {
                    ToastUtil.showShort(R.string.yozo_ui_2_pwd_not_same);
                    return;
                }else if (oldPwd.equals(pwd1)) {
                    ToastUtil.showShort(R.string.yozo_ui_two_pwd_same);
                    return;
                } else if (!"".equals(InputCheckUtil.CheckPwd(pwd1))) {
                    ToastUtil.showShort(InputCheckUtil.CheckPwd(pwd1));
                    return;
                } else {
                    // Each tap on confirm creates a new dialog, which is passed to the request
                    // together with the captured field values.
                    waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_in_request));
                    modifyPassword(oldPwd,pwd1,waitShowDialog);
                }
                break;
        }
    }

    public void modifyPassword(String password, String newpwd, WaitShowDialog waitShowDialog) {

        JSONObject jo = new JSONObject();
        jo.put("account", SharedPreferencesUtil.getInstance(this).getSP("account"));
        jo.put("password", password);
        jo.put("newPassword", newpwd);

        JSONObject obj = new JSONObject();
        obj.put("method", "modifyPassword");
        obj.put("params", jo);
        obj.put("token", SharedPreferencesUtil.getInstance(this).getSP("token"));
        OKHttpUtil.postString(this, "staticA/userservice.do", obj,waitShowDialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                // When OKHttpUtil invokes getCode, the same request is sent again with the same
                // passwords and the same dialog.
                modifyPassword(password,newpwd,waitShowDialog);
            }

            @Override
            public void getLoadFail(String str) {
                ToastUtil.showShort(str);
            }

            @Override
            public void getLoadSuccess(String str) {
                // A successful reply must contain a "result" object. If it is missing, result is
                // null and the following getString call throws.
                JSONObject result = JSONObject.parseObject(str).getJSONObject("result");
                String id = result.getString("id");
                String token = result.getString("token");
                ToastUtil.showShort(R.string.yozo_ui_pwd_modify_succeed);
                SharedPreferencesUtil.getInstance(mContext).putSP("id", id);
                // The returned token overwrites the stored one, so every later request made
                // through SharedPreferences uses the new session.
                SharedPreferencesUtil.getInstance(mContext).putSP("token", token);
                // The screen closes 500 ms after the success toast, not immediately.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        });

    }

}
