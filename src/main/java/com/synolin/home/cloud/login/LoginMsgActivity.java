/*
 * Logs a user in with an SMS verification code sent to their account. Both requests post a JSON
 * body with a "method" name and a "params" object to "staticA/userservice.do". "getVerifyCode"
 * asks for a code and, on success, starts the countdown held in BaseApplication, which drives the
 * code button's label. "appLogin" sends the account and code with an empty password. On success it
 * reads token and id from the response's "result" object, saves token, id and account through
 * SharedPreferencesUtil, and opens MainActivity. As in FindPwdActivity, a local Timer resumes a
 * countdown that is still running when the screen opens. onDestroy stops that Timer and resets the
 * shared countdown.
 */
package com.synolin.home.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.BaseApplication;
import com.synolin.MainActivity;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LoginMsgActivity extends BaseActivity implements View.OnClickListener{
    /**
     * pwdET carries the SMS code, sent as "verifyCode", not a password.
     */
    private EditText pwdET, emailOrPhoneET;
    private TextView verifycodeTV;
    /**
     * Only non-null when initData found more than one second left on the shared countdown.
     */
    private Timer mTimer;
    private WaitShowDialog waitShowDialog;
    private Context mContext;

    /**
     * Resumes display of a running countdown: with 30000 ms left the task fires immediately and
     * then every second.
     */
    private void initData() {
        if (BaseApplication.getFinishTime() > 1000){
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        }

    }

    private void initView() {
        mContext = this;
        pwdET = findViewById(R.id.et_pwd);
        emailOrPhoneET = findViewById(R.id.et_account);
        verifycodeTV = findViewById(R.id.tv_verifycode);
        verifycodeTV.setOnClickListener(this);
        findViewById(R.id.tv_pwd_login).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.ll_register).setOnClickListener(this);
    }

    /**
     * Ticks off the main thread and posts to the UI. It shows whole seconds left and, once under
     * 1000 ms, cancels itself and the Timer and re-enables the button with the "re-obtain" text.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verifycodeTV.setEnabled(false);
                    verifycodeTV.setText(getResources().getString(R.string.yozo_ui_send_percentage, BaseApplication.getFinishTime()/1000));
                    if (BaseApplication.getFinishTime() < 1000) {
                        mTimer.cancel();
                        mTimerTask.cancel();
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText(getResources().getString(R.string.yozo_ui_reobtain_vertify_code));
                    }
                }
            });
        }
    };

    /**
     * Launch helper with no extras.
     */
    public static void instance(Context context){
        Intent intent = new Intent(context, LoginMsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_pwd_login://跳转到用户名密码登录
                LoginPwdActivity.instance(mContext,false);
                break;
            case R.id.tv_verifycode://获取验证码
                // Unlike FindPwdActivity, there is no phone-format check here; any non-empty text
                // is sent as both "account" and "emailOrPhone".
                String getcodemobile = emailOrPhoneET.getText().toString();
                if ("".equals(getcodemobile)) {
                    ToastUtil.showShort(R.string.yozo_ui_tele_number);
                    return;
                }
                JSONObject params_authCode = new JSONObject();
                params_authCode.put("account", getcodemobile);
                params_authCode.put("emailOrPhone", getcodemobile);
                params_authCode.put("type", "2");
                JSONObject jsonObject_getcode=new JSONObject();
                jsonObject_getcode.put("method", "getVerifyCode");
                jsonObject_getcode.put("params",params_authCode);
                // The code request goes out with an empty token, since the user is not logged in
                // yet.
                jsonObject_getcode.put("token","");
                waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_in_request));
                OKHttpUtil.postString(mContext, "staticA/userservice.do", jsonObject_getcode, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getLoadFail(String errorMsg) {
                        ToastUtil.showLong(errorMsg);
                        if (mTimer != null)
                            mTimer.cancel();
                        if (mTimerTask != null)
                            mTimerTask.cancel();
                        // On failure the shared countdown is cleared so the button can be pressed
                        // again right away.
                        BaseApplication.setTimerFinish();
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText(getResources().getString(R.string.yozo_ui_get_code));
                    }

                    @Override
                    public void getLoadSuccess(String result) {
                        // Each callback posts its view update with runOnUiThread, so it applies on
                        // the main thread whichever thread the countdown calls from.
                        BaseApplication.startTimer(LoginMsgActivity.this, new TimerImp() {
                            @Override
                            public void setFinish() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        verifycodeTV.setEnabled(true);
                                        verifycodeTV.setText(getResources().getString(R.string.yozo_ui_reobtain_vertify_code));
                                    }
                                });

                            }

                            @Override
                            public void setTimeShow(long leftTime) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        verifycodeTV.setEnabled(false);
                                        // leftTime is in milliseconds; 59000 displays as 59.
                                        verifycodeTV.setText(getResources().getString(R.string.yozo_ui_send_percentage, leftTime/1000));
                                    }
                                });


                            }
                        });

                    }

                    @Override
                    public void getCode() {

                    }
                });
                break;
            case R.id.btn_login:
                final String emailOrPhone = emailOrPhoneET.getText().toString();
                final String verifyCode = pwdET.getText().toString();
                // Both fields must be non-empty; the account is not trimmed or format-checked
                // before sending.
                if (TextUtils.isEmpty(emailOrPhone)) {
                    ToastUtil.showShort(R.string.yozo_ui_tele_number);
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.showShort(R.string.yozo_ui_input_code);
                    return;
                }


                // emailOrPhone:邮箱或手机号
                JSONObject params_login = new JSONObject();
                params_login.put("account", emailOrPhone);
                // The password is sent empty, so the server checks only the verification code.
                params_login.put("password", "");
                params_login.put("verifyCode", verifyCode);
                JSONObject jsonObject_login=new JSONObject();
                jsonObject_login.put("method", "appLogin");
                jsonObject_login.put("params",params_login);

                waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_in_request));
                OKHttpUtil.postString(mContext, "staticA/userservice.do", jsonObject_login, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getLoadFail(String errorMsg) {
                        ToastUtil.showShort(errorMsg);

                    }

                    @Override
                    public void getLoadSuccess(String result) {
                        // A successful login ends the countdown first, so it does not resume the
                        // next time this screen opens.
                        if (mTimer != null)
                            mTimer.cancel();
                        if (mTimerTask != null)
                            mTimerTask.cancel();
                        BaseApplication.setTimerFinish();
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText(getResources().getString(R.string.yozo_ui_get_code));

                        // Expects the response to be a JSON object with a "result" object holding
                        // "token" and "id"; the values are read as strings.
                        JSONObject jsonObject=JSONObject.parseObject(result);
                        JSONObject result_login=jsonObject.getJSONObject("result");
                        String token=result_login.getString("token");
                        String id=result_login.getString("id");
                        // The account saved is the text the user typed, not a value from the
                        // response.
                        SharedPreferencesUtil.getInstance(mContext).putSP("token",token);
                        SharedPreferencesUtil.getInstance(mContext).putSP("id",id);
                        SharedPreferencesUtil.getInstance(mContext).putSP("account",emailOrPhone);
                        // This screen is not finished here, so it stays in the back stack beneath
                        // MainActivity.
                        MainActivity.instance(mContext);
                    }

                    @Override
                    public void getCode() {
                        // getCode() sends the user back to the LoginActivity entry screen.
                        LoginActivity.instance(mContext);

                    }
                });
                break;
            case R.id.ll_register:
                // There is no break after this call, so control falls into default, which only
                // breaks.
                LoginRegisterActivity.instance(mContext,false);


            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_appcompat_actionbar_tabbar);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The shared countdown is reset whenever this screen is destroyed, even if the code
        // request had succeeded.
        if (mTimer != null)
            mTimer.cancel();
        if (mTimerTask != null)
            mTimerTask.cancel();
        BaseApplication.setTimerFinish();

        super.onDestroy();
    }
}
