/*
 * A dialog for binding a new email address. One button posts the address to request a verification
 * code and starts a countdown on the code button. The other button posts the address together with
 * the entered code to bind it. The countdown time lives in BaseApplication, so onCreate restarts a
 * local one-second timer when more than a second remains from an earlier request. The timer, its
 * task and the shared countdown are all stopped on success and in onStop. After binding, the
 * address is saved in shared preferences under mail and shown in the caller's TextView before the
 * dialog closes.
 */
package com.synolin.home.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseApplication;
import com.synolin.home.cloud.login.TimerImp;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.FormBody;

public class ChangeEmailAcitivty extends Dialog implements View.OnClickListener {
    EditText newEmaiEdt, codeEdt;
    /**
     * The timer is created only in initData and may stay null, which is why each cancel outside
     * the task checks it first.
     */
    private Timer mTimer;
    TextView verifycodeTV ;
    /**
     * mContext must be an Activity: the timer task and getVerifyCode cast it without checking.
     */
    Context mContext;
    TextView person_mail;

    public ChangeEmailAcitivty(Context context,TextView person_mail) {
        super(context);
        this.person_mail=person_mail;
        this.mContext=context;
    }

    /**
     * Resumes the countdown display if an earlier request left more than 1000 ms on the shared
     * clock; with 1000 ms or less, no timer is made. The task runs at once and then every 1000 ms.
     */
    private void initData() {
        if (BaseApplication.getFinishTime() > 1000) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    private void initView() {
        findViewById(R.id.btn_true).setOnClickListener(this);
        newEmaiEdt = findViewById(R.id.et_newemai);
        verifycodeTV = (TextView) findViewById(R.id.btn_verifycode);
        verifycodeTV.setOnClickListener(this);
        codeEdt=findViewById(R.id.et_code);
    }

    WaitShowDialog waitShowDialog;

    /**
     * Sends the code and address as form fields to the bind endpoint. null is handed to OKHttpUtil
     * in place of a wait dialog.
     */
    public void bindEmailOrPhone(String emailOrPhone,String code,WaitShowDialog waitShowDialog) {
        FormBody requestBody=new FormBody.Builder().add("code",code).add("email",emailOrPhone).build();
        OKHttpUtil.postStringForUser(mContext, "/api/account/bind/email",requestBody, null, new ImpLoadGet() {
            @Override
            public void getCode() {
                // When OKHttpUtil calls getCode, the same request is sent again with identical
                // arguments.
                bindEmailOrPhone(emailOrPhone,code,waitShowDialog);
            }

            @Override
            public void getLoadFail(String reason) {
                ToastUtil.showShort( reason);
            }

            @Override
            public void getLoadSuccess(String result) {
                // Saves the address before showing it, so the stored value and the visible value
                // agree.
                SharedPreferencesUtil.getInstance(mContext).putSP("mail", emailOrPhone);
                person_mail.setText(emailOrPhone);
                ToastUtil.showShort(R.string.yozo_ui_bind_success);
                if (mContext instanceof Activity){
                    Activity activity = (Activity) mContext;
                }
                // Delays the cleanup by 500 ms on a Handler. The delayed step cancels both timers,
                // clears the shared countdown, resets the code button to its initial text and then
                // dismisses the dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTimer != null)
                            mTimer.cancel();
                        if (mTimerTask != null)
                            mTimerTask.cancel();
                        BaseApplication.setTimerFinish();
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText(mContext.getResources().getString(R.string.yozo_ui_get_code));
                        dismiss();
                    }
                }, 500);
            }
        });
    }

    /**
     * Runs on the Timer's background thread, so each tick moves to the UI thread through
     * runOnUiThread before touching the button. It shows whole remaining seconds; for example,
     * 45500 ms shows 45. Once fewer than 1000 ms remain, it cancels both the timer and itself and
     * re-enables the button with the reobtain text.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    verifycodeTV.setEnabled(false);
                    verifycodeTV.setText(mContext.getResources().getString(R.string.yozo_ui_send_percentage, BaseApplication.getFinishTime() / 1000));
                    if (BaseApplication.getFinishTime() < 1000) {
                        mTimer.cancel();
                        mTimerTask.cancel();
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText(mContext.getResources().getString(R.string.yozo_ui_reobtain_vertify_code));
                    }
                }
            });

        }
    };

    /*
     * 点击发送验证码
     */
    public void getVerifyCode(String emai, WaitShowDialog waitShowDialog) {
        // Sends a fixed type value of 6 with the address to the email challenge endpoint, and
        // passes waitShowDialog along to OKHttpUtil.
        FormBody requestBody = new FormBody.Builder().add("type", "6").add("email", emai).build();
        OKHttpUtil.postStringForUser(mContext, "/api/challenge/email", requestBody, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                // A getCode callback repeats the same request with the same address and dialog.
                getVerifyCode(emai,waitShowDialog);
            }

            @Override
            public void getLoadFail(String reason) {
                ToastUtil.showShort(reason);
            }

            @Override
            public void getLoadSuccess(String result) {
                // On success, BaseApplication runs the countdown and reports back to this dialog.
                // setTimeShow disables the button and shows the remaining seconds, and setFinish
                // re-enables it with the reobtain text.
                BaseApplication.startTimer((Activity) mContext, new TimerImp() {
                    @Override
                    public void setFinish() {
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setText(mContext.getResources().getString(R.string.yozo_ui_reobtain_vertify_code));
                    }

                    @Override
                    public void setTimeShow(long showTime) {
                        verifycodeTV.setEnabled(false);
                        verifycodeTV.setText(mContext.getResources().getString(R.string.yozo_ui_send_percentage, showTime / 1000));//显示倒计时
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // For binding, the checks run in order: an empty address, then an empty code, then an
        // address without an @. Only a value that passes all three is sent. The format check only
        // looks for an @ anywhere, so a@ passes.
        switch (v.getId()) {
            case R.id.btn_true:
                String emai=newEmaiEdt.getText().toString().trim();
                if (TextUtils.isEmpty(emai)){
                    ToastUtil.showShort(R.string.yozo_ui_pls_enter_email);
                    return;
                }
                String verifyCode=codeEdt.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)){
                    ToastUtil.showShort(R.string.yozo_ui_input_code);
                    return;
                }
                if (emai.contains("@")){
                    waitShowDialog=new WaitShowDialog(mContext,R.style.yozo_ui_dialog_style,mContext.getResources().getString(R.string.yozo_ui_in_request));
                    bindEmailOrPhone(emai,verifyCode,waitShowDialog);
                }else {
                    ToastUtil.showShort(R.string.yozo_ui_warning_email_format_error);
                }
                break;
            // The code-request branch checks the address for emptiness and an @ only; it never
            // reads the code field.
            case R.id.btn_verifycode:
                String emai_send=newEmaiEdt.getText().toString().trim();
                if ("".equals(emai_send)){
                    ToastUtil.showShort(R.string.yozo_ui_pls_enter_email);
                }else {
                    if (emai_send.contains("@")){
                        waitShowDialog=new WaitShowDialog(mContext,R.style.yozo_ui_dialog_style,mContext.getString(R.string.yozo_ui_in_request));
                        getVerifyCode(emai_send,waitShowDialog);
                    }else {
                        ToastUtil.showShort(R.string.yozo_ui_warning_enter_email_format_error);
                    }
                }

                break;
        }
    }

    /**
     * The views must be looked up before initData runs, because the timer task writes to
     * verifycodeTV.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_changemail_dialog);
        initView();
        initData();
    }

    /**
     * Besides stopping the local timers, this resets the shared countdown in BaseApplication. As a
     * result, a later dialog's initData finds no remaining time to resume.
     */
    @Override
    protected void onStop() {
        if (mTimer != null)
            mTimer.cancel();
        if (mTimerTask != null)
            mTimerTask.cancel();
        BaseApplication.setTimerFinish();
        super.onStop();
    }
}
