/*
 * Runs a phone-number-and-SMS-code login screen. Requesting a code posts the number to the SMS
 * challenge endpoint; on success, BaseApplication starts a shared countdown, and a TimerImp
 * callback redraws the code button on each tick. Logging in posts the number and code; on success,
 * the returned profile fields are stored in shared preferences, the tracked activities are closed
 * and MainActivity opens. If a countdown is still running in BaseApplication when the screen is
 * created, a local Timer redraws the button once a second. Back navigation opens MainActivity when
 * the isLoginout flag is set, and otherwise just finishes.
 */
package com.synolin.home.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.BaseApplication;
import com.synolin.MainActivity;
import com.synolin.home.PrivacyStatementActivity;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.ActivityCollector;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.synolin.utils.FileSystemShare;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.FormBody;

public class LoginVerify extends BaseActivity implements View.OnClickListener {
    private Button btn_login_verify;
    private boolean isLoginout;
    Context mContext;
    private Button verifycodeTV;
    private String verifyCode = "";
    private TextView tv_privacy, tv_register_service;
    private EditText pwdET, emailOrPhoneET;
    private Timer mTimer;
    private WaitShowDialog waitShowDialog;
    /**
     * Runs on the Timer's background thread and hops to the UI thread because the button may only
     * be touched there. The label shows the remaining time divided by 1000, so 45800 ms shows 45.
     * The task stops itself and restores the button once less than one second remains.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verifycodeTV.setEnabled(false);
                    verifycodeTV.setText(getResources().getString(R.string.yozo_ui_send_percentage, BaseApplication.getFinishTime() / 1000));
                    // The check comes after the text is set, so the last tick briefly writes 0
                    // (for example 800 / 1000 = 0) before the re-obtain label replaces it.
                    if (BaseApplication.getFinishTime() < 1000) {
                        mTimer.cancel();
                        mTimerTask.cancel();
                        verifycodeTV.setEnabled(true);
                        // The re-obtain label is drawn at size 11, and no code in this class sets
                        // the size back.
                        verifycodeTV.setTextSize(11);
                        verifycodeTV.setText(getResources().getString(R.string.yozo_ui_reobtain_vertify_code));
                    }
                }
            });

        }
    };

    /**
     * The intent must carry extras, as instance() always provides, because getExtras() is used
     * without a null check.
     */
    private void initData() {
        isLoginout = getIntent().getExtras().getBoolean("isLoginout", false);
        // Resumes a countdown that BaseApplication still reports as running, but only when more
        // than one second remains. The zero delay makes the button update right away, and it then
        // updates every 1000 ms.
        if (BaseApplication.getFinishTime() > 1 * 1000) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    private void initView() {
        // mContext is used by the click handler and the network callbacks, so it must be set
        // before any click can arrive.
        mContext = this;
        btn_login_verify = findViewById(R.id.btn_login_verfiy);
        btn_login_verify.setOnClickListener(this);
        findViewById(R.id.iv_add_back).setOnClickListener(this);
        findViewById(R.id.iv_login_wechat).setOnClickListener(this);
        findViewById(R.id.iv_login_register).setOnClickListener(this);
        verifycodeTV = findViewById(R.id.btn_verifycode);
        verifycodeTV.setOnClickListener(this);
        pwdET = findViewById(R.id.et_pwd);
        emailOrPhoneET = findViewById(R.id.et_account);
        tv_privacy = findViewById(R.id.tv_register_privacy);
        tv_privacy.setOnClickListener(this);
        tv_register_service = findViewById(R.id.tv_register_service);
        tv_register_service.setOnClickListener(this);
    }

    /**
     * Packs the loginout flag into a Bundle. initData reads it back under the same "isLoginout"
     * key.
     */
    public static void instance(Context context, boolean loginout) {
        Intent intent = new Intent(context, LoginVerify.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoginout", loginout);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The number must be non-empty, exactly 11 characters long and accepted by
            // LoginUtil.isPhoneNumber before any request is sent.
            case R.id.btn_verifycode:
                String phones = emailOrPhoneET.getText().toString();
                if ("".equals(phones)) {
                    ToastUtil.showShort(R.string.yozo_ui_tele_number);
                } else {
                    if (phones.length() != 11 || !LoginUtil.isPhoneNumber(phones)) {
                        ToastUtil.showShort(R.string.yozo_ui_warining_phone_num_format_error);
                    } else {
                        FormBody formBody = new FormBody.Builder()
                                .add("phone", phones)
                                .add("type", "2")
                                .build();
                        // A new wait dialog is built for each request and handed to OKHttpUtil
                        // together with the callbacks.
                        waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_in_request));
                        OKHttpUtil.postStringForUser(mContext, "/api/challenge/sms", formBody, waitShowDialog, new ImpLoadGet() {
                            @Override
                            public void getLoadSuccess(String response) {
                                // 开始倒计时
                                BaseApplication.startTimer(LoginVerify.this, new TimerImp() {
                                    @Override
                                    public void setFinish() {
                                        verifycodeTV.setEnabled(true);
                                        verifycodeTV.setTextSize(11);
                                        verifycodeTV.setText(getResources().getString(R.string.yozo_ui_reobtain_vertify_code));
                                    }

                                    @Override
                                    public void setTimeShow(long times) {
                                        verifycodeTV.setEnabled(false);
                                        verifycodeTV.setText(getResources().getString(R.string.yozo_ui_send_percentage, times / 1000));
                                    }
                                });

                            }

                            @Override
                            public void getLoadFail(String errorInfo) {
                                // An error whose text contains the trigger-hour string is replaced
                                // by the frequent-operation warning; any other error text is shown
                                // as received.
                                if (errorInfo.contains(getResources().getString(R.string.yozo_ui_trigger_hour))) {
                                    ToastUtil.showLong(R.string.yozo_ui_warning_frequent_operation);
                                } else {
                                    ToastUtil.showLong(errorInfo);
                                }
                                // After a failure, every running countdown is stopped and
                                // BaseApplication's timer is reset, so the user can ask for a code
                                // again immediately.
                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                                if (mTimerTask != null) {
                                    mTimerTask.cancel();
                                }
                                BaseApplication.setTimerFinish();
                                verifycodeTV.setEnabled(true);
                                verifycodeTV.setText(getResources().getString(R.string.yozo_ui_get_code));
                            }

                            @Override
                            public void getCode() {

                            }
                        });
                    }
                }
                break;
            case R.id.btn_login_verfiy:
                // Only the account is trimmed. The checks run in this order: empty account, empty
                // code, then phone format, so one toast is shown per tap.
                final String account = emailOrPhoneET.getText().toString().trim();
                final String vCode = pwdET.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showShort(R.string.yozo_ui_tele_number);
                } else if (TextUtils.isEmpty(vCode)) {
                    ToastUtil.showShort(R.string.yozo_ui_input_code);
                } else if (account.length() != 11 || !LoginUtil.isPhoneNumber(account)) {
                    ToastUtil.showShort(R.string.yozo_ui_pls_enter_correct_phone_num);
                } else {
                    FormBody body = new FormBody.Builder()
                            .add("app", "appoffice")
                            .add("phone", account)
                            .add("code", vCode)
                            .build();
                    waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_in_request));
                    OKHttpUtil.postStringForUser(mContext, "/api/account/smsLogin", body, waitShowDialog, new ImpLoadGet() {
                        @Override
                        public void getLoadSuccess(String response) {
                            // Stops the countdown and resets the button before leaving, so the
                            // next visit does not resume a stale timer.
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            if (mTimerTask != null) {
                                mTimerTask.cancel();
                            }
                            BaseApplication.setTimerFinish();
                            verifycodeTV.setEnabled(true);
                            verifycodeTV.setText(getResources().getString(R.string.yozo_ui_get_code));

                            // The response must be a JSON object. A missing field makes getString
                            // return null, which is stored as is, except for the avatar, where
                            // string concatenation appends the literal text "null" to the fixed
                            // host prefix.
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            String userId = jsonObject.getString("userId");
                            // Marks the stored session as a phone login rather than a WeChat
                            // login.
                            SharedPreferencesUtil.getInstance(mContext).putBooleanSP("iswechat", false);
                            SharedPreferencesUtil.getInstance(mContext).putSP("userId", userId);
                            SharedPreferencesUtil.getInstance(mContext).putSP("account", account);
                            String email = jsonObject.getString("email");
                            String avatar = "http://auth.sample-office.example" + jsonObject.getString("avatar");
                            String phone = jsonObject.getString("phone");
                            String name = jsonObject.getString("name");
                            SharedPreferencesUtil.getInstance(mContext).putSP("mail", email);
                            SharedPreferencesUtil.getInstance(mContext).putSP("avatarUrl", avatar);
                            SharedPreferencesUtil.getInstance(mContext).putSP("phone", phone);
                            SharedPreferencesUtil.getInstance(mContext).putSP("name", name);
                            // Closes the activities tracked by ActivityCollector before
                            // MainActivity opens, so the login screens do not stay under it.
                            ActivityCollector.finishAll();
                            startActivity(new Intent(mContext, MainActivity.class));
                        }

                        @Override
                        public void getLoadFail(String errorInfo) {
                            ToastUtil.showShort(errorInfo);
                        }

                        @Override
                        public void getCode() {
                            // When OKHttpUtil reports a result through getCode, the password-based
                            // LoginActivity is opened.
                            LoginActivity.instance(mContext);
                        }
                    });
                }
                break;
            // This icon finishes this screen and opens LoginPwdActivity with loginout set to
            // false.
            case R.id.iv_login_register:
                finish();
                LoginPwdActivity.instance(mContext, false);
                break;
            case R.id.iv_add_back:
                // The flag is cleared so that a later back press from this same instance simply
                // finishes it.
                if (isLoginout) {
                    isLoginout = false;
                    Intent main = new Intent(mContext, MainActivity.class);
                    startActivity(main);
                } else {
                    finish();
                }
                break;
            case R.id.iv_login_wechat:
                // Nothing happens when the WeChat package is not installed. Otherwise, an auth
                // request with the user-info scope is sent; WeChat returns the state value
                // unchanged in its response.
                if (FileSystemShare.isAppInstalled(mContext, "com.tencent.mm")) {
                    String scope = "snsapi_userinfo";
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = scope;
                    req.state = "com.sysafen.document.excel.sheet.powerpoint.docs.word";

                    BaseApplication.getIwxapi().sendReq(req);
                }
                break;
            case R.id.tv_register_privacy:
                // The privacy and service links open the same activity, and the isPrivacy extra
                // selects which text it shows.
                Intent intent = new Intent(this, PrivacyStatementActivity.class);
                intent.putExtra("isPrivacy", true);
                startActivity(intent);
                break;
            case R.id.tv_register_service:
                Intent intent1 = new Intent(this, PrivacyStatementActivity.class);
                intent1.putExtra("isPrivacy", false);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_appcompat_actionbutton_closemode);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, R.id.ll_title_container);
        // initData may start the Timer before initView assigns verifycodeTV. This is still sound
        // because the task posts through runOnUiThread, so its first redraw runs only after
        // onCreate returns on the main thread.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen stops the local timer and resets BaseApplication's timer, so a
        // countdown does not outlive this activity.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        BaseApplication.setTimerFinish();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back icon. Returning true consumes the key, so the default back handling
        // does not also finish the activity in the isLoginout branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLoginout) {
                isLoginout = false;
                startActivity(new Intent(mContext, MainActivity.class));
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
