/*
 * Lets a user prove ownership of a phone number with an SMS code before resetting a password.
 * Requesting a code posts the phone number to "/api/challenge/sms". On success, a countdown kept
 * in BaseApplication is started, and its callbacks keep the code button disabled and show the
 * seconds left. Submitting posts the phone number and the typed code to
 * "/api/challenge/validate/sms". On success, it clears the countdown, closes this screen and opens
 * ResetPwdActivity with the code, phone and isLoginout flag. If the screen opens while the shared
 * countdown still has more than one second left, a local Timer resumes showing it. isLoginout
 * decides whether Back returns to MainActivity or simply closes the screen.
 */
package com.synolin.home.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.BaseApplication;
import com.synolin.MainActivity;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.synolin.widget.LoadingView;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.FormBody;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * pwdET holds the SMS verification code, not a password; its text is sent as "code" and passed
     * on to ResetPwdActivity.
     */
    private EditText pwdET, emailOrPhoneET;
    private Button verifycodeTV;
    /**
     * Created only in initData when a countdown is already running, so it stays null otherwise;
     * that is why every cancel path null-checks it.
     */
    private Timer mTimer;
    /**
     * Read once from the launching Intent; cleared on Back before MainActivity is started.
     */
    private boolean isLoginout;
    private WaitShowDialog waitShowDialog;
    private Context mContext;
    LoadingView loadingView;

    private void initData() {
        // getExtras() is expected to be non-null, which holds when the screen is opened through
        // instance().
        isLoginout = getIntent().getExtras().getBoolean("isLoginout", false);//退出登录时true
        // getFinishTime() is treated as milliseconds left: with 45300 left, the timer ticks at
        // once and then every 1000 ms; at 800 or less no local timer is created.
        if (BaseApplication.getFinishTime() > 1000){
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        }

    }

    private void initView() {
        mContext = this;
        pwdET = findViewById(R.id.et_pwd);
        emailOrPhoneET = findViewById(R.id.et_account);
        verifycodeTV = findViewById(R.id.btn_verifycode);
        verifycodeTV.setOnClickListener(this);
        findViewById(R.id.btn_true).setOnClickListener(this);
        findViewById(R.id.iv_add_back).setOnClickListener(this);
    }

    /**
     * Runs on the Timer thread, so the view updates are posted to the UI thread. It shows whole
     * seconds left, and once under one second it stops both the Timer and itself and re-enables
     * the button.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verifycodeTV.setEnabled(false);
                    // Integer division drops the fraction: 45300 / 1000 shows 45.
                    verifycodeTV.setText(getResources().getString(R.string.yozo_ui_send_percentage, BaseApplication.getFinishTime()/1000));
                    if (BaseApplication.getFinishTime() < 1000) {
                        mTimer.cancel();
                        mTimerTask.cancel();
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setTextSize(11);
                        verifycodeTV.setText(getResources().getString(R.string.yozo_ui_reobtain_vertify_code));
                    }
                }
            });
        }
    };

    /**
     * Launch helper; the flag travels in the extras that initData reads back under the same
     * "isLoginout" key.
     */
    public static void instance(Context context, boolean isLoginout) {
        Intent intent = new Intent(context, FindPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoginout", isLoginout);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verifycode://获取验证码

                final String emailOrPhone = emailOrPhoneET.getText().toString();
                // The text is not trimmed here, so a number with a trailing space fails the
                // 11-character check below.
                if ("".equals(emailOrPhone)) {
                    ToastUtil.showShort(R.string.yozo_ui_tele_number);
                    return;
                }
                // Only 11-character strings that LoginUtil.isPhoneNumber accepts get a request;
                // anything else shows the format-error toast and sends nothing.
                if (emailOrPhone.length() == 11 && LoginUtil.isPhoneNumber(emailOrPhone)) {
                    FormBody body = new FormBody.Builder()
                            .add("phone", emailOrPhone)
                            .add("type", "4")
                            .build();
                    // A new dialog is built for each request and handed to OKHttpUtil along with
                    // the callbacks.
                    waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_in_request));
                    OKHttpUtil.postStringForUser(mContext, "/api/challenge/sms", body, waitShowDialog, new ImpLoadGet() {
                        @Override
                        public void getLoadFail(String errorMsg) {
                            // If the server message contains the localized rate-limit text, a
                            // longer frequent-operation warning is shown instead of the raw
                            // message.
                            if (errorMsg.contains(getResources().getString(R.string.yozo_ui_trigger_hour))){
                                ToastUtil.showLong(R.string.yozo_ui_warning_frequent_operation);
                            }else {
                                ToastUtil.showShort(errorMsg);
                            }
                            // A failed request stops any resumed local Timer and clears the shared
                            // countdown, so the button returns to its initial "get code" state.
                            if (mTimer != null)
                                mTimer.cancel();
                            if (mTimerTask != null)
                                mTimerTask.cancel();
                            BaseApplication.setTimerFinish();
                            verifycodeTV.setEnabled(true);
                            verifycodeTV.setTextSize(14);
                            verifycodeTV.setText(getResources().getString(R.string.yozo_ui_get_code));
                        }

                        @Override
                        public void getLoadSuccess(String result) {
                            // The countdown lives in BaseApplication, so it outlives this
                            // Activity, and initData can resume it on the next launch. The
                            // callbacks only restyle the button.
                            BaseApplication.startTimer(FindPwdActivity.this, new TimerImp() {
                                @Override
                                public void setFinish() {
                                    verifycodeTV.setEnabled(true);
                                    verifycodeTV.setTextSize(11);
                                    verifycodeTV.setText(getResources().getString(R.string.yozo_ui_reobtain_vertify_code));
                                }

                                @Override
                                public void setTimeShow(long leftTime) {
                                    verifycodeTV.setEnabled(false);
                                    verifycodeTV.setTextSize(14);
                                    verifycodeTV.setText(getResources().getString(R.string.yozo_ui_send_percentage, leftTime/1000));

                                }
                            });
                        }

                        @Override
                        public void getCode() {

                        }
                    });
                }else {
                    ToastUtil.showShort(R.string.yozo_ui_account_format_error);
                }


                break;
            case R.id.btn_true://提交
                // Trimmed here, unlike the request path, so surrounding spaces do not affect
                // validation.
                final String emailOrPhone1 = emailOrPhoneET.getText().toString().trim();
                final String strPwd = pwdET.getText().toString();
                if (TextUtils.isEmpty(emailOrPhone1)) {
                    ToastUtil.showShort(R.string.yozo_ui_tele_number);
                    return;
                }
                if (TextUtils.isEmpty(strPwd)) {
                    ToastUtil.showShort(R.string.yozo_ui_input_code);
                    return;
                }
                // Uses the same 11-character phone check as the request path; the code itself is
                // only checked for emptiness.
                if (emailOrPhone1.length() == 11 && LoginUtil.isPhoneNumber(emailOrPhone1)){
                    FormBody body = new FormBody.Builder()
                            .add("phone", emailOrPhone1)
                            .add("code", strPwd)
                            .build();
                    waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_in_request));
                    OKHttpUtil.postStringForUser(mContext, "/api/challenge/validate/sms", body, waitShowDialog, new ImpLoadGet() {
                        @Override
                        public void getLoadFail(String errorMsg) {
                            ToastUtil.showShort(errorMsg);

                        }

                        @Override
                        public void getLoadSuccess(String result) {
                            // Once the code is validated, the countdown is no longer needed, so it
                            // is stopped and reset before leaving.
                            if (mTimer != null)
                                mTimer.cancel();
                            if (mTimerTask != null)
                                mTimerTask.cancel();
                            BaseApplication.setTimerFinish();
                            verifycodeTV.setEnabled(true);
                            verifycodeTV.setTextSize(14);
                            verifycodeTV.setText(getResources().getString(R.string.yozo_ui_get_code));
                            // finish() is called before ResetPwdActivity starts, so Back from the
                            // reset screen does not return here.
                            finish();

                            ResetPwdActivity.instance(mContext, strPwd, emailOrPhone1, isLoginout);

                        }

                        @Override
                        public void getCode() {
                            // getCode() is the third ImpLoadGet callback; on this request it sends
                            // the user to LoginActivity.
                            LoginActivity.instance(mContext);

                        }
                    });



                }
                else {
                    ToastUtil.showShort(R.string.yozo_ui_account_format_error);
                }
                break;
            case R.id.iv_add_back:
                // The close icon and the hardware Back key share this logic: after a logout,
                // MainActivity is opened instead of just closing.
                if (isLoginout) {
                    isLoginout = false;
                    startActivity(new Intent(mContext, MainActivity.class));
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The phone field, code field and buttons that initView looks up come from this layout.
        setContentView(R.layout.textappearance_compat_notification_title);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, R.id.ll_title_container);
        Log.e("debuguser", "findpwd create");
        // initData runs before initView, but the TimerTask only touches verifycodeTV inside a
        // runOnUiThread post, which runs after onCreate has assigned it.
        initData();
        initView();

    }

    @Override
    protected void onDestroy() {
        Log.e("debuguser", "findpwd destory");
        // Leaving the screen stops the local Timer and also resets the shared countdown, so a
        // pending countdown is not resumed on the next launch.
        if (mTimer != null)
            mTimer.cancel();
        if (mTimerTask != null)
            mTimerTask.cancel();
        BaseApplication.setTimerFinish();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) so the default finish does not also run; other keys fall
        // through to the superclass.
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
        Log.e("debuguser", "findpwd resume");
    }
}
