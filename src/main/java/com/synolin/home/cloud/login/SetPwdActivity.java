/*
 * Finishes an SMS signup by setting a password. It takes the verification code and account from
 * the intent and checks that the two password entries match and pass InputCheckUtil. It then wraps
 * the account, code, an empty nickname and the password in a JSON call named smsSignup and posts
 * it with OKHttpUtil.postString. On success it stores the returned token and the account and opens
 * MainActivity.
 */
package com.synolin.home.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.MainActivity;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.InputCheckUtil;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener{
    String code;
    String account;
    Context mContext;

    private WaitShowDialog waitShowDialog;
    /**
     * The code is stored under the "code" key, the same key initDate reads back.
     */
    public static void instance(Context context, String verifyCode, String account) {
        Intent intent = new Intent(context, SetPwdActivity.class);
        intent.putExtra("code", verifyCode);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    EditText mEditSureText;
    EditText mPassET;

    private void initDate() {
        code = getIntent().getStringExtra("code");
        account = getIntent().getStringExtra("account");
    }

    private  void initView() {
        mContext = this;
        mPassET = findViewById(R.id.et_pwd);
        mEditSureText = findViewById(R.id.et_pwd_sure);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                String pwd = mPassET.getText().toString().trim();
                String pwd2 = mEditSureText.getText().toString().trim();
                // If either entry is blank, the single enter-password prompt is shown. Only when
                // both are filled are the match and the rule check applied.
                if (pwd.equals("") || pwd2.equals("")) {
                    ToastUtil.showShort(R.string.yozo_ui_input_pwd);
                } else if (!pwd.equals(pwd2)) {
                    ToastUtil.showShort(R.string.yozo_ui_2_pwd_not_same);
                } else if (!"".equals(InputCheckUtil.CheckPwd(pwd))) {
                    ToastUtil.showShort(InputCheckUtil.CheckPwd(pwd));
                } else {
                    // The request body has the form {"method":"smsSignup","params":{account,
                    // verifyCode, nickname, password}}, with the nickname always empty.
                    JSONObject data = new JSONObject();
                    data.put("account", account);
                    data.put("verifyCode", code);
                    data.put("nickname", "");
                    data.put("password", pwd);
                    JSONObject params = new JSONObject();
                    params.put("method", "smsSignup");
                    params.put("params", data);
                    waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_in_request));
                    OKHttpUtil.postString(mContext, "staticA/userservice.do", params, waitShowDialog, new ImpLoadGet() {
                        @Override
                        public void getLoadSuccess(String response) {
                            // The response must contain a "result" object that holds a "token".
                            // Without that object, object1 is null and reading the token throws.
                            JSONObject object = JSONObject.parseObject(response);
                            JSONObject object1 = object.getJSONObject("result");
                            SharedPreferencesUtil.getInstance(mContext).putSP("token", object1.getString("token"));
                            SharedPreferencesUtil.getInstance(mContext).putSP("account", account);
                            MainActivity.instance(mContext);
                        }

                        @Override
                        public void getLoadFail(String errorInfo) {
                            ToastUtil.showShort(errorInfo);
                        }

                        @Override
                        public void getCode() {
                            // When OKHttpUtil reports a result through getCode, LoginActivity is
                            // opened.
                            LoginActivity.instance(mContext);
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
        setContentView(R.layout.yozo_ui_set_pwd);
        initDate();
        initView();
    }
}
