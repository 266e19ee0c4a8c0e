/*
 * Drives a two-step, phone-based sign-up screen. In the first step the user enters a phone number
 * and a password and must tick the privacy box; the main button then switches the layout to the
 * second step. In the second step the user requests an SMS code, which needs an image captcha
 * fetched by loadImage; the code is checked on the server, and registerUser then creates the
 * account. A countdown held in BaseApplication limits how often a code can be resent, and that
 * countdown outlives this activity. When the screen opens while a countdown is still running, a
 * local Timer picks it up again.
 */
package com.synolin.home.cloud.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * The layout has two steps: ll_login for step one, and ll_code with ll_phone_pwd for step two.
 * Which step is active is never stored in a field; onClick works it out by comparing
 * btn_register's text with R.string.yozo_ui_login2, so that text must only be set together with
 * the visibility changes.
 */
public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * In step two, pwdET holds the SMS code that is sent as "code". passwordET holds the account
     * password from step one.
     */
    private EditText pwdET, passwordET;
    private Button btn_register;
    private EditText emailOrPhoneET;
    private LinearLayout ll_code, ll_phone_pwd;
    private LinearLayout ll_login;
    private Button verifycodeTV;
    private EditText codeEdt;
    private ImageView mImageView;
    Context mContext;
    /**
     * Copied from the launch intent. When true, backing out of step one opens MainActivity instead
     * of finishing this screen, and the flag is then cleared so the next back press finishes
     * normally.
     */
    private boolean isLoginout;

    /**
     * Created only by initData, and only when a countdown is still running. Both it and mTimerTask
     * are cancelled from several places, so every use checks for null first.
     */
    private Timer mTimer;
    private String verifyCode = "";
    private WaitShowDialog waitShowDialog;
    private CheckBox cb_privacy;
    private TextView tv_privacy, tv_register_service;

    /**
     * Must run after initView, because the timer task starts at once and writes to verifycodeTV,
     * and the captcha thread passes mContext to the HTTP helper.
     */
    private void initData() {
        // Needs the intent to carry extras, as instance() always adds; getExtras() returns null on
        // an intent without extras.
        isLoginout = getIntent().getExtras()
            .getBoolean("isLoginout", false);
        // A resend countdown started earlier, for example before the screen was closed, is still
        // running. With 42,500 ms left, the task runs every 1000 ms and shows 42 on the code
        // button.
        if (BaseApplication.getFinishTime() > 1 * 1000) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        }
        mImageView = findViewById(R.id.iv_figure_code);
        mImageView.setOnClickListener(this);
        loadImage();
    }

    /**
     * Looks up the views and sets up listeners, then shows step one with the button labelled
     * R.string.yozo_ui_login1.
     */
    private void initView() {
        mContext = this;
        btn_register = findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        findViewById(R.id.iv_add_back)
            .setOnClickListener(this);
        findViewById(R.id.tv_pwd_login2)
            .setOnClickListener(this);

        verifycodeTV = findViewById(R.id.btn_verifycode);
        verifycodeTV.setOnClickListener(this);

        pwdET = findViewById(R.id.et_pwd);
        passwordET = findViewById(R.id.et_password);

        ll_code = findViewById(R.id.ll_code);
        ll_login = findViewById(R.id.ll_login);
        ll_phone_pwd = findViewById(R.id.ll_pwd);
        emailOrPhoneET = (EditText) findViewById(R.id.et_account);
        codeEdt = findViewById(R.id.et_figure_code);

        ll_code.setVisibility(View.GONE);
        ll_phone_pwd.setVisibility(View.GONE);
        ll_login.setVisibility(View.VISIBLE);
        btn_register.setText(R.string.yozo_ui_login1);
        cb_privacy = findViewById(R.id.checkbox_privacy);
        tv_privacy = (TextView) findViewById(R.id.tv_register_privacy);
        tv_privacy.setOnClickListener(this);
        tv_register_service = (TextView) findViewById(R.id.tv_register_service);
        tv_register_service.setOnClickListener(this);
    }

    /**
     * Starts this screen. The isLoginout extra decides whether the back action returns to
     * MainActivity or simply finishes.
     */
    public static void instance(Context context, boolean isLoginout) {
        Intent intent = new Intent(context, LoginRegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoginout", isLoginout);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Fetches a new captcha image and shows it in mImageView. It runs on screen start, on each tap
     * of the image, and after a failed SMS request, because the server then needs a fresh captcha.
     */
    public void loadImage() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String pic_url = "http://auth.example/api/challenge/captcha";

                // The callback methods are not assumed to run on the main thread, so every view
                // update and toast below is posted with runOnUiThread.
                OKHttpUtil.httpgetRequest(mContext, pic_url, new Callback() {
                    @Override
                    public void onFailure(
                        Call call,
                        IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(R.string.yozo_ui_pls_check_internet_connection);
                            }
                        });
                    }

                    @Override
                    public void onResponse(
                        Call call,
                        Response response)
                        throws IOException {
                        InputStream ins = response.body()
                            .byteStream();
                        // decodeStream returns null when the body is not a decodable image, such
                        // as an error page. The user then sees the connection toast instead of an
                        // empty image.
                        final Bitmap bitmap = BitmapFactory.decodeStream(ins);
                        // The stream is closed before the bitmap is posted, because the decoded
                        // Bitmap no longer needs it.
                        ins.close();
                        if (bitmap != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mImageView.setImageBitmap(bitmap);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShort(R.string.yozo_ui_pls_check_internet_connection);
                                }
                            });
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * One listener serves every clickable view, and the choice is made by view id. The
     * btn_register branch splits into the step-two path and the step-one path by comparing the
     * button's label.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.iv_add_back) {
            // While step two is showing, the back arrow returns to step one instead of leaving.
            // The fields keep what was typed in them.
            if (ll_code.getVisibility() == View.VISIBLE) {
                ll_code.setVisibility(View.GONE);
                ll_phone_pwd.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);

                btn_register.setText(R.string.yozo_ui_login1);
            } else {
                if (isLoginout) {
                    isLoginout = false;
                    intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        } else if (id == R.id.tv_register_service) {
            intent = new Intent(this, PrivacyStatementActivity.class);
            // The same statement screen shows the service terms when isPrivacy is false and the
            // privacy statement when it is true.
            intent.putExtra("isPrivacy", false);
            startActivity(intent);
        } else if (id == R.id.tv_register_privacy) {
            intent = new Intent(this, PrivacyStatementActivity.class);
            intent.putExtra("isPrivacy", true);
            startActivity(intent);
        } else if (id == R.id.btn_register) {

            // The label equals R.string.yozo_ui_login2 only after step one passed all its checks,
            // so this branch can rely on a phone number already in the right format.
            if (btn_register.getText()
                .toString()
                .equals(getString(R.string.yozo_ui_login2))) {
                final String emailOrPhone = emailOrPhoneET.getText()
                    .toString()
                    .trim();
                // The SMS code is read without trimming. The password was already checked in step
                // one and is read again here for registerUser.
                final String strPwd = pwdET.getText()
                    .toString();
                final String password = passwordET.getText()
                    .toString();
                if (TextUtils.isEmpty(emailOrPhone)) {
                    ToastUtil.showShort(R.string.yozo_ui_tele_number);
                } else if (TextUtils.isEmpty(strPwd)) {
                    ToastUtil.showShort(R.string.yozo_ui_input_code);
                } else {
                    // Besides the regex, the number must be exactly 11 characters long. A number
                    // like 158 followed by eight digits passes, while a 10-digit entry shows the
                    // phone-format toast.
                    if (emailOrPhone.length() == 11 && LoginUtil.isPhoneNumber(
                        emailOrPhone)) {
                        final FormBody formBody = new FormBody.Builder().add("phone",
                                                                             emailOrPhone)
                            .add("code", strPwd)
                            .build();
                        waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style,
                                                            getResources().getString(R.string.yozo_ui_in_request));
                        // Checks the SMS code on the server first; the account is only created
                        // once this check succeeds.
                        OKHttpUtil.postStringForUser(mContext,
                                                     "/api/challenge/validate/sms",
                                                     formBody,
                                                     waitShowDialog,
                                                     new ImpLoadGet() {
                                                         @Override
                                                         public void getCode() {
                                                             LoginActivity.instance(mContext);
                                                         }

                                                         @Override
                                                         public void getLoadFail(String msg) {
                                                             ToastUtil.showShort(msg);
                                                         }

                                                         @Override
                                                         public void getLoadSuccess(String json) {

                                                             // The code was accepted, so the countdown is stopped
                                                             // both here and app-wide, and the code button is
                                                             // reset to its first label. Only then is
                                                             // registerUser called with the phone number, the
                                                             // code and the password.
                                                             if (mTimer != null) {
                                                                 mTimer.cancel();
                                                             }
                                                             if (mTimerTask != null) {
                                                                 mTimerTask.cancel();
                                                             }
                                                             //全局化标记定时器的结束
                                                             BaseApplication.setTimerFinish();
                                                             verifycodeTV.setEnabled(true);
                                                             verifycodeTV.setTextSize(14);
                                                             verifycodeTV.setText(getResources().getString(R.string.yozo_ui_get_code));
                                                             //注册
                                                             registerUser(emailOrPhone, strPwd, password);

                                                         }
                                                     }

                        );
                    } else {
                        ToastUtil.showShort(R.string.yozo_ui_pls_enter_correct_phone_num);
                    }
                }
            } else {
                // Step one trims the password as well, so the value checked here may differ from
                // the untrimmed one that step two reads again.
                final String emailOrPhone = emailOrPhoneET.getText()
                    .toString()
                    .trim();
                final String pwd = passwordET.getText()
                    .toString()
                    .trim();

                if (TextUtils.isEmpty(emailOrPhone)) {
                    ToastUtil.showShort(R.string.yozo_ui_tele_number);
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showShort(R.string.yozo_ui_input_pwd);
                } else if (!LoginUtil.isLetterDigit(pwd)) {
                    ToastUtil.showShort(R.string.yozo_ui_warning_pls_reenter_pwd_with_pwd_rule);
                } else if (!cb_privacy.isChecked()) {
                    // The dialog only informs the user. Its OK button does nothing, and the user
                    // stays in step one until the box is ticked.
                    AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.yozo_ui_dialog_hint)
                        .setMessage(R.string.yozo_ui_register_read_privacy_prompt)
                        .setPositiveButton(R.string.yozo_ui_base_dialog_string_ok,
                                           new DialogInterface.OnClickListener() {
                                               @Override
                                               public void onClick(DialogInterface dialog,
                                                   int which) {
                                               }
                                           })
                        .create();
                    dialog.show();
                } else {
                    // Moving to step two depends only on checks made on the device; nothing is
                    // sent to the server until a code is requested.
                    if (emailOrPhone.length() == 11 && LoginUtil.isPhoneNumber(
                        emailOrPhone)) {
                        ll_code.setVisibility(View.VISIBLE);
                        ll_phone_pwd.setVisibility(View.VISIBLE);
                        ll_login.setVisibility(View.GONE);
                        btn_register.setText(R.string.yozo_ui_login2);
                    } else {
                        ToastUtil.showShort(R.string.yozo_ui_pls_enter_correct_phone_num);
                    }
                }
            }
        } else if (id == R.id.btn_verifycode) {
            // Unlike the register branch, this reads the phone number without trimming. An
            // 11-digit number followed by a space has 12 characters and gets the format error.
            final String phone = emailOrPhoneET.getText()
                .toString();
            if ("".equals(phone)) {
                ToastUtil.showShort(R.string.yozo_ui_tele_number);
                return;
            } else {
                if (phone.length() == 11 && LoginUtil.isPhoneNumber(phone)) {
                    final String captcha = codeEdt.getText()
                        .toString();
                    if ("".equals(captcha)) {
                        ToastUtil.showShort(R.string.yozo_ui_warning_pls_enter_img_vertify_code);
                        return;
                    } else {
                        // The server validates the image captcha together with the SMS request, so
                        // an empty captcha field stops here without any request being sent.
                        final FormBody formBody = new FormBody.Builder().add("phone", phone)
                            .add("captcha", captcha)
                            .add("type", "3")
                            .build();

                        waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style,
                                                            getResources().getString(R.string.yozo_ui_in_request));
                        OKHttpUtil.postStringForUser(mContext, "/api/challenge/sms", formBody, waitShowDialog,
                                                     new ImpLoadGet() {
                                                         // After a failure the captcha image is reloaded,
                                                         // because the old captcha cannot be reused. Any
                                                         // countdown is stopped and the button is made usable
                                                         // again.
                                                         @Override
                                                         public void getLoadFail(String msg) {
                                                             ToastUtil.showLong(msg);
                                                             loadImage();
                                                             if (mTimer != null) {
                                                                 mTimer.cancel();
                                                             }
                                                             if (mTimerTask != null) {
                                                                 mTimerTask.cancel();
                                                             }
                                                             //全局化标记定时器的结束
                                                             BaseApplication.setTimerFinish();
                                                             verifycodeTV.setEnabled(true);
                                                             verifycodeTV.setTextSize(14);
                                                             verifycodeTV.setText(getResources().getString(R.string.yozo_ui_get_code));
                                                         }

                                                         @Override
                                                         public void getCode() {
                                                         }

                                                         @Override
                                                         public void getLoadSuccess(String json) {
                                                             // Starts the app-wide resend countdown. This
                                                             // activity is passed in, and the two callbacks
                                                             // update the code button on each tick and when the
                                                             // countdown ends.
                                                             BaseApplication.startTimer(LoginRegisterActivity.this,
                                                                                        new TimerImp() {
                                                                                            @Override
                                                                                            public void setFinish() {
                                                                                                verifycodeTV.setEnabled(true);
                                                                                                // The resend label uses size 11 and the countdown
                                                                                                // label size 14, the same pairing that mTimerTask
                                                                                                // uses.
                                                                                                verifycodeTV.setTextSize(11);
                                                                                                verifycodeTV.setText(
                                                                                                    getResources()
                                                                                                        .getString(
                                                                                                            R.string.yozo_ui_reobtain_vertify_code));
                                                                                            }

                                                                                            @Override
                                                                                            public void setTimeShow(
                                                                                                long second) {
                                                                                                // The value is divided by 1000 before display, so it
                                                                                                // is read as milliseconds: 59,000 is shown as 59.
                                                                                                verifycodeTV.setEnabled(
                                                                                                    false);
                                                                                                verifycodeTV.setTextSize(14);
                                                                                                verifycodeTV.setText(
                                                                                                    getResources()
                                                                                                        .getString(
                                                                                                            R.string.yozo_ui_send_percentage,
                                                                                                            second / 1000));
                                                                                            }
                                                                                        });
                                                         }
                                                     });
                        return;
                    }
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_warining_phone_num_format_error);
                    return;
                }
            }
        } else if (id == R.id.iv_figure_code) {
            loadImage();
        } else if (id == R.id.tv_pwd_login2) {
            // Closes this screen before opening the password login, so back from there does not
            // return here.
            finish();
            LoginPwdActivity.instance(mContext, false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_activity_verifycode_login);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, R.id.ll_title_container);
        // initView has to come before initData, which needs the views and mContext; see initData.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Only the local ticker is cancelled so that it stops touching this activity's views. The
        // countdown in BaseApplication goes on and is picked up again by initData the next time
        // the screen opens.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always leaves the screen, or goes to MainActivity when isLoginout
        // is set, even while step two is showing. Only the on-screen back arrow returns to step
        // one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLoginout) {
                isLoginout = false;
                startActivity(new Intent(mContext, MainActivity.class));
            } else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Refreshes the code button every second from BaseApplication.getFinishTime(). Once less than
     * 1000 ms are left, it cancels itself and the timer and turns the button back into an enabled
     * resend button. With 800 ms left it shows 0 and is then reset right away.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            LoginRegisterActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verifycodeTV.setEnabled(false);
                    verifycodeTV.setText(getResources().getString(
                        R.string.yozo_ui_send_percentage,
                        BaseApplication.getFinishTime() / 1000));
                    if (BaseApplication.getFinishTime() < 1 * 1000) {
                        mTimer.cancel();
                        mTimerTask.cancel();
                        verifycodeTV.setEnabled(true);
                        verifycodeTV.setTextSize(11);
                        verifycodeTV.setText(getResources().getString(
                            R.string.yozo_ui_reobtain_vertify_code));
                    }
                }
            });

        }
    };

    //手机号注册，成功后保存账号信息并进入主页面
    public void registerUser(final String account, final String code, final String strPwd) {
        // The password is sent twice, as "password" and as "passwordR". "app" identifies the
        // client to the server.
        final FormBody formBody = new FormBody.Builder().add("app", "appoffice")
            .add("code", code)
            .add("password", strPwd)
            .add("passwordR", strPwd)
            .add("phone", account)
            .build();
        waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(
            R.string.yozo_ui_in_request));
        OKHttpUtil.postStringForUser(mContext, "/api/account/register/phone", formBody, waitShowDialog,
                                     new ImpLoadGet() {

                                         @Override
                                         public void getCode() {
                                             LoginActivity.instance(mContext);

                                         }

                                         @Override
                                         public void getLoadFail(String msg) {
                                             ToastUtil.showShort(getString(R.string.yozo_ui_register_fail_with_error_msg, msg));
                                         }

                                         @Override
                                         public void getLoadSuccess(String json) {
                                             ToastUtil.showShort(R.string.yozo_ui_register_success);
                                             // Expects the success JSON to hold a "userId" field.
                                             // Account and password are saved under "account" and
                                             // "pwd" next to it.
                                             String userId = JSONObject.parseObject(json)
                                                 .getString("userId");
                                             SharedPreferencesUtil.getInstance(mContext)
                                                 .putSP("userId", userId);
                                             SharedPreferencesUtil.getInstance(mContext)
                                                 .putSP("account", account);
                                             SharedPreferencesUtil.getInstance(mContext)
                                                 .putSP("pwd", strPwd);
                                             // Closes every tracked activity before opening
                                             // MainActivity, so back from the main screen does not
                                             // return to the login flow.
                                             ActivityCollector.finishAll();
                                             startActivity(new Intent(mContext, MainActivity.class));
                                         }
                                     });

    }

}
