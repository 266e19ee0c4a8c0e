/*
 * Lets the signed-in user bind a new 11-digit phone number by first requesting a verification code
 * and then submitting the number together with that code to the user service. The countdown on the
 * code button depends on a finish value held in BaseApplication. If that value is above 1000 when
 * the screen opens, a local Timer polls it once a second. A new code request instead starts the
 * countdown through BaseApplication.startTimer, which updates the button through callbacks. Both
 * requests post a JSON envelope of method, params and the stored token. After a successful bind,
 * the activity saves the new mobile number, resets the countdown and closes.
 */
package com.synolin.home.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.BaseApplication;
import com.synolin.home.cloud.login.TimerImp;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.synolin.widget.CustomTitleBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改手机
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    Context mContext;
    CustomTitleBar mCustomTitleBar;
    EditText newphoneEdt,codeEdt;
    TextView verifycodeTV;
    private Timer mTimer;
    /**
     * Other screens open this activity through this method, which starts it with an explicit
     * intent that carries no extras.
     */
    public static void instance(Context context) {
        context.startActivity(new Intent(context, ChangePhoneActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_activity_change_phone);
        initView();
        initData();
    }

    private void initData() {
        // This resumes a countdown left over from an earlier code request. For example, a finish
        // value of 45000 shows 45 on the disabled button. At 1000 or below no timer is created, so
        // mTimer stays null, which the null checks in onDestroy and the bind callback rely on.
        if (BaseApplication.getFinishTime() > 1000) {
            mTimer = new Timer();
            // A delay of 0 with a period of 1000 makes the first button update immediate, followed
            // by one update per second.
            mTimer.schedule(mTimerTask, 0, 1000);//開始計時
        }
    }

    /**
     * This is a field initializer, so the task already exists when initData schedules it. A
     * TimerTask can be scheduled only once, and initData runs only once for each activity
     * instance.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Timer ticks run on the timer's own thread, so every view change is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verifycodeTV.setEnabled(false);
                    verifycodeTV.setText(getResources().getString(R.string.yozo_ui_send_percentage, BaseApplication.getFinishTime() / 1000));
                    // On the last tick both lines above still run, and this block then overwrites
                    // the count text. Cancelling both the timer and the task stops further ticks,
                    // and the button is enabled again.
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

    // 初始化布局
    private void initView() {
        mContext = ChangePhoneActivity.this;
        mCustomTitleBar = findViewById(R.id.title_name);

        mCustomTitleBar.getTitleBarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_true).setOnClickListener(this);
        newphoneEdt = findViewById(R.id.et_newphone);
        verifycodeTV = findViewById(R.id.btn_verifycode);
        verifycodeTV.setOnClickListener(this);
        codeEdt = findViewById(R.id.et_code);
    }

    @Override
    public void onClick(View v) {
        String phone;
        switch (v.getId()) {
            // Checks run in this order: the number is non-empty, it is exactly 11 characters, and
            // the code is non-empty. The first failing check shows a toast and returns without
            // sending any request.
            case R.id.btn_true:
                phone = newphoneEdt.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.showShort(R.string.yozo_ui_tele_number);
                    return;
                }else if(phone.length() != 11){
                    ToastUtil.showShort(R.string.yozo_ui_warining_phone_num_format_error);
                    return;
                }else {
                    String code = codeEdt.getText().toString().trim();
                    if(TextUtils.isEmpty(code)){
                        ToastUtil.showShort(R.string.yozo_ui_input_code);
                        return;
                    }else {
                        bindEmailOrPhone(phone,code);
                    }
                }
                break;
            case R.id.btn_verifycode:
                phone = newphoneEdt.getText().toString().trim();
                // After trim, comparing with "" behaves the same as the isEmpty check in the
                // confirm branch.
                if ("".equals(phone)) {
                    ToastUtil.showShort(R.string.yozo_ui_tele_number);
                    return;
                } else if (phone.length() == 11) {
                    getVerifyCode(phone);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_warining_phone_num_format_error);
                }
                break;
        }
    }

    public void bindEmailOrPhone(String phone,String code) {

        JSONObject jo = new JSONObject();
        // The account and token are read from SharedPreferences at the moment of each call, so the
        // request always uses the currently stored session.
        jo.put("account", SharedPreferencesUtil.getInstance(this).getSP("account"));
        jo.put("emailOrPhone", phone);
        jo.put("verifyCode", code);

        JSONObject obj = new JSONObject();
        obj.put("method", "bindEmailOrPhone");
        obj.put("params", jo);
        obj.put("token", SharedPreferencesUtil.getInstance(this).getSP("token"));
        OKHttpUtil.postString(mContext, "staticA/userservice.do", obj, null, new ImpLoadGet() {
            @Override
            public void getCode() {
                // When OKHttpUtil invokes getCode, the same bind request is sent again with the
                // same phone and code.
                bindEmailOrPhone(phone,code);
            }

            @Override
            public void getLoadFail(String str) {
                ToastUtil.showShort(str);
            }

            @Override
            public void getLoadSuccess(String str) {
                // The number is stored under "mobile" only after the server has accepted the bind.
                SharedPreferencesUtil.getInstance(mContext).putSP("mobile", phone);
                ToastUtil.showShort(R.string.yozo_ui_bind_success);
                // After 500 ms this stops the local poll and calls setTimerFinish on the shared
                // countdown, so a later visit does not resume it. It then restores the button text
                // and closes the screen.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        if (mTimerTask != null) {
                            mTimerTask.cancel();
                        }
                        BaseApplication.setTimerFinish();
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText(getResources().getString(R.string.yozo_ui_get_code));
                        finish();
                    }
                }, 500);

            }
        });

    }

    /**
     * A successful request starts the shared countdown. A failed request only shows the server's
     * message, leaving the button unchanged.
     */
    public void getVerifyCode(String phone) {

        JSONObject jo = new JSONObject();
        jo.put("account", SharedPreferencesUtil.getInstance(this).getSP("account"));
        jo.put("emailOrPhone", phone);
        jo.put("type", "6");

        JSONObject obj = new JSONObject();
        obj.put("method", "getVerifyCode");
        obj.put("params", jo);
        obj.put("token", SharedPreferencesUtil.getInstance(this).getSP("token"));
        OKHttpUtil.postString(this, "staticA/userservice.do", obj, null, new ImpLoadGet() {
            @Override
            public void getCode() {
                getVerifyCode(phone);
            }

            @Override
            public void getLoadFail(String str) {
                ToastUtil.showShort(str);
            }

            @Override
            public void getLoadSuccess(String str) {
                // Because the countdown is owned by BaseApplication, it keeps running across
                // screens. This is why initData can pick it up again when the activity is
                // reopened.
                BaseApplication.startTimer(ChangePhoneActivity.this, new TimerImp() {
                    @Override
                    public void setFinish() {
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText(getResources().getString(R.string.yozo_ui_reobtain_vertify_code));
                    }

                    @Override
                    public void setTimeShow(long finishTime) {
                        verifycodeTV.setEnabled(false);
                        verifycodeTV.setText(getResources().getString(R.string.yozo_ui_send_percentage, finishTime / 1000));
                    }
                });
            }
        });

    }


    /**
     * Cancelling here stops only the local poll task so that it no longer updates views. The
     * shared countdown in BaseApplication is not reset.
     */
    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        super.onDestroy();
    }
}
