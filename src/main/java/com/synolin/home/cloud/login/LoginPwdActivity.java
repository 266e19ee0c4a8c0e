/*
 * Runs a phone-number-and-password sign-in screen, with hand-offs to registration, SMS-code login,
 * password recovery and WeChat authorization. onCreate reads the launch flags, then initView wires
 * the widgets, fetches a captcha image and resumes any SMS countdown still running in
 * BaseApplication. onCreate also registers this activity in a static listener slot that onDestroy
 * clears. A login tap validates the fields and posts a form, and the failure message decides
 * whether the image-captcha row or the SMS-code row is shown for the next attempt. A successful
 * password or WeChat login writes the profile through SharedPreferencesUtil and then routes by
 * isInFile and returnToMain.
 */
package com.synolin.home.cloud.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.BaseApplication;
import com.synolin.MainActivity;
import com.synolin.home.Interface.IWeChatSucListener;
import com.synolin.home.PrivacyStatementActivity;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.ActivityCollector;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.synolin.utils.FileSystemShare;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * 账号密码登录
 */

public class LoginPwdActivity extends BaseActivity implements View.OnClickListener, IWeChatSucListener {

    private EditText accountEdt;
    private EditText pwdEdt, imgcodeEdt;
    private EditText pwdET_sms;
    private TextView findPwdTV;

    /**
     * Shows the captcha bitmap fetched by loadImage; tapping it fetches a new one.
     */
    private ImageView mImageView_code;
    private Button verifycodeTV_sms;
    /**
     * Created only when initView finds a countdown still pending; it drives mTimerTask once per
     * second and is cancelled on destroy or when an SMS request fails.
     */
    private Timer mTimer;
    private TextView tv_privacy, tv_register_service, iv_add_back;

    private WaitShowDialog waitShowDialog;
    /**
     * Set from the launch intent. isLoginout chooses between starting MainActivity and finishing
     * on back; isInFile and returnToMain choose where a successful password login goes.
     */
    private boolean isInFile, isLoginout, returnToMain;
    /**
     * Assigned to this in onCreate before initView, because loadImage, the dialogs and every
     * network callback use it.
     */
    private Context mContext;
    /**
     * Both rows start hidden and are revealed only by the text of a failed login, so the first
     * attempt never asks for a captcha or SMS code.
     */
    RelativeLayout ll_code_img;
    LinearLayout ll_pwd_sms;
    /**
     * Static slot for the one instance that handles the WeChat login code; each onCreate
     * overwrites it, so the most recently created screen receives the code.
     */
    static IWeChatSucListener iWeChatSucListener;
    /**
     * 全局监听微信信息发送结果回调接口
     */
    public static IWeChatSucListener getiWeChatSucListener() {
        // Returns null once the registered activity is destroyed, because onDestroy clears the
        // slot when it still points to that instance.
        return iWeChatSucListener;
    }


    /**
     * Must run after setContentView and after mContext is set, since it looks up views and starts
     * loadImage and the countdown ticker, which use both.
     */
    private void initView() {
        findPwdTV = (TextView) findViewById(R.id.tv_findpwd);
        findPwdTV.setOnClickListener(this);
        accountEdt = (EditText) findViewById(R.id.et_account);
        pwdEdt = (EditText) findViewById(R.id.et_pwd);
        imgcodeEdt = (EditText) findViewById(R.id.et_figure_code);
        pwdET_sms = (EditText) findViewById(R.id.et_pwd_sms);

        mImageView_code = (ImageView) findViewById(R.id.iv_figure_code);

        verifycodeTV_sms = (Button) findViewById(R.id.btn_verifycode);

        ll_pwd_sms = (LinearLayout) findViewById(R.id.ll_pwd);
        ll_code_img = (RelativeLayout) findViewById(R.id.ll_code);

        ll_code_img.setVisibility(View.GONE);
        ll_pwd_sms.setVisibility(View.GONE);

        verifycodeTV_sms.setOnClickListener(this);
        mImageView_code.setOnClickListener(this);
        findViewById(R.id.iv_add_back).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.iv_login_wechat).setOnClickListener(this);
        findViewById(R.id.iv_login_register).setOnClickListener(this);
        // The captcha is fetched at once, so an image is ready if a later failed login reveals the
        // captcha row.
        loadImage();

        // getFinishTime is read as milliseconds left on an SMS countdown started earlier. With
        // 45000 left, the ticker disables the button and shows 45, refreshing every 1000 ms,
        // instead of leaving the button enabled.
        if (BaseApplication.getFinishTime() > 1000) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        }

        tv_privacy = (TextView) findViewById(R.id.tv_register_privacy);
        tv_privacy.setOnClickListener(this);
        tv_register_service = (TextView) findViewById(R.id.tv_register_service);
        tv_register_service.setOnClickListener(this);
    }

    /**
     * 启动界面
     */
    public static void instance(Context context, boolean isLoginout) {
        // Only isLoginout goes into the extras. onCreate then falls back to false for inFile and
        // true for returnToMain, so a password login started this way ends on MainActivity.
        Intent intent = new Intent(context, LoginPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoginout", isLoginout);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void OnWeChatLoginSucListener(String code) {
        Log.d("LoginPwdActivity", "微信开始登录Code：" + code);
        WaitShowDialog dialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R
                .string.yozo_ui_in_request));
        String url = "/api/wechat/loginWithCode?app=appoffice&code=" + code;
        OKHttpUtil.cookieStore.clear();
        OKHttpUtil.getForWeChatLogin(mContext, url, dialog, new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                String userId = jsonObject.getString("userId");
                // iswechat marks the session as WeChat-based, and since no phone number was typed,
                // userId is also stored as the account.
                SharedPreferencesUtil.getInstance(mContext).putBooleanSP("iswechat", true);
                SharedPreferencesUtil.getInstance(mContext).putSP("userId", userId);
                SharedPreferencesUtil.getInstance(mContext).putSP("account", userId);
                //保存数据
                String mail = jsonObject.getString("email");
                // The avatar field is a path with the profile host put in front; if the field is
                // missing, Java concatenation gives the host followed by the text null.
                String avatarUrl = "http://profile.service.example" + jsonObject.getString("avatar");
                String phone = jsonObject.getString("phone");
                String name = jsonObject.getString("name");
                SharedPreferencesUtil.getInstance(mContext).putSP("mail", mail);
                SharedPreferencesUtil.getInstance(mContext).putSP("avatarUrl", avatarUrl);
                SharedPreferencesUtil.getInstance(mContext).putSP("phone", phone);
                SharedPreferencesUtil.getInstance(mContext).putSP("name", name);
                // Unlike password login, this always rebuilds the stack on MainActivity, whatever
                // isInFile or returnToMain say, after finishing every activity ActivityCollector
                // tracks.
                ActivityCollector.finishAll();
                MainActivity.instance(mContext);
            }

            @Override
            public void getLoadFail(String msg) {
                // A failed exchange also leaves the login screen for MainActivity, then toasts the
                // server message.
                ActivityCollector.finishAll();
                MainActivity.instance(mContext);
                ToastUtil.showShort(getString(R.string.yozo_ui_login_fail, msg));
            }

            @Override
            public void getCode() {
            }
        });
    }
    
    /**
     * Fetches a fresh captcha bitmap on a worker thread. Each callback posts back with
     * runOnUiThread before touching views. A body that decodeStream cannot decode (it returns
     * null) gets the same connection toast as a network failure.
     */
    public void loadImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "http://captcha.service.example/api/challenge/captcha";
                OKHttpUtil.httpgetRequest(mContext, url, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(R.string.yozo_ui_pls_check_internet_connection);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The stream is closed right after decoding. The bitmap is final so the UI
                        // runnable can capture it.
                        InputStream is = response.body().byteStream();
                        final Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        if (bitmap != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mImageView_code.setImageBitmap(bitmap);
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
     * Fires on the Timer thread, so it hops to the UI thread. It reads the remaining time from
     * BaseApplication instead of counting locally, which keeps it in step with the countdown
     * started by BaseApplication.startTimer. At 3500 ms the label shows 3 by integer division;
     * once below 1000 it stops the timer and task and restores the reobtain label.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verifycodeTV_sms.setEnabled(false);
                    verifycodeTV_sms.setTextSize(14);
                    verifycodeTV_sms.setText(LoginPwdActivity.this.getResources().getString(R.string
                            .yozo_ui_send_percentage, BaseApplication.getFinishTime() / 1000));
                    if (BaseApplication.getFinishTime() < 1000) {
                        mTimer.cancel();
                        mTimerTask.cancel();
                        verifycodeTV_sms.setEnabled(true);
                        verifycodeTV_sms.setTextSize(11);
                        verifycodeTV_sms.setText(LoginPwdActivity.this.getResources().getString(R.string
                                .yozo_ui_reobtain_vertify_code));

                    }
                }
            });
        }
    };

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            //注册
            case R.id.tv_register:
                // This screen is finished before the register screen starts, so the two do not
                // stack, and isLoginout is passed on.
                finish();
                LoginRegisterActivity.instance(mContext, isLoginout);
                break;
            //微信登录
            case R.id.iv_login_wechat:
                // The request is sent only when the com.tencent.mm package is installed; otherwise
                // the tap does nothing. The code does not come back here but through the static
                // listener, to OnWeChatLoginSucListener.
                if (FileSystemShare.isAppInstalled(mContext, "com.tencent.mm")) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "com.sysafen.document.excel.sheet.powerpoint.docs.word";
                    BaseApplication.getIwxapi().sendReq(req);
                }
                break;
            //验证码登录
            case R.id.iv_login_register:
                finish();
                LoginVerify.instance(mContext, isLoginout);
                break;
            // With isLoginout set, the first back starts MainActivity and clears the flag, so a
            // second back finishes this screen. onKeyDown follows the same rule.
            case R.id.iv_add_back:
                if (isLoginout) {
                    isLoginout = false;
                    intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            case R.id.btn_login:
                if (accountEdt.getText().toString().trim() != null && pwdEdt.getText().toString().trim() != null) {
                    final String account = accountEdt.getText().toString().trim();
                    final String pwd = pwdEdt.getText().toString().trim();
                    // msg stays -1 only on the send path, which returns early; every other branch
                    // sets a string id for the toast at the end. The checks run in order: empty
                    // account, empty password (toasted at once), an 11-character number accepted
                    // by LoginUtil.isPhoneNumber, then a filled field for whichever extra-code row
                    // is visible.
                    int msg = -1;
                    if ("".equals(account)) {
                        msg = R.string.yozo_ui_pls_input_account;
                    } else if ("".equals(pwd)) {
                        ToastUtil.showShort(getString(R.string.yozo_ui_input_pwd));
                        return;
                    } else if (account.length() != 11 || !LoginUtil.isPhoneNumber(account)) {
                        msg = R.string.yozo_ui_warining_phone_num_format_error;
                    } else if (ll_code_img.getVisibility() == View.VISIBLE && TextUtils.isEmpty(imgcodeEdt.getText().toString())) {
                        msg = R.string.yozo_ui_pls_input_img_vertify_code;
                    } else if (ll_pwd_sms.getVisibility() == View.VISIBLE && TextUtils.isEmpty(pwdET_sms.getText().toString())) {
                        msg = R.string.yozo_ui_pls_input_phone_vertify_code;
                    } else {
                        // captcha and code are always sent, and are empty while their rows are
                        // hidden, because hidden rows are not validated.
                        FormBody requestBody = new FormBody.Builder()
                                .add("app", "appoffice")
                                .add("id", account)
                                .add("password", pwd)
                                .add("captcha", imgcodeEdt.getText().toString())
                                .add("code", pwdET_sms.getText().toString()).build();
                        waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R
                                .string.yozo_ui_in_request));
                        // Cookies are cleared so the login request starts a fresh session rather
                        // than reusing the previous account's cookies.
                        OKHttpUtil.cookieStore.clear();
                        OKHttpUtil.postStringForUser(mContext, "/api/account/login", requestBody, waitShowDialog,
                                new ImpLoadGet() {
                                    @Override
                                    public void getLoadSuccess(String json) {
                                        JSONObject jsonObject = JSONObject.parseObject(json);
                                        String userId = jsonObject.getString("userId");
                                        SharedPreferencesUtil.getInstance(mContext).putBooleanSP("iswechat", false);
                                        SharedPreferencesUtil.getInstance(mContext).putSP("userId", userId);
                                        SharedPreferencesUtil.getInstance(mContext).putSP("account", account);
                                        SharedPreferencesUtil.getInstance(mContext).putSP("pwd", pwd);
                                        Log.d("LoginPwdActivity", "account:" + SharedPreferencesUtil.getInstance(mContext).getSP("account"));
                                        //保存数据
                                        String mail = jsonObject.getString("email");
                                        String avatarUrl = "http://profile.service.example" + jsonObject.getString("avatar");
                                        String phone = jsonObject.getString("phone");
                                        String name = jsonObject.getString("name");
                                        SharedPreferencesUtil.getInstance(mContext).putSP("mail", mail);
                                        SharedPreferencesUtil.getInstance(mContext).putSP("avatarUrl", avatarUrl);
                                        SharedPreferencesUtil.getInstance(mContext).putSP("phone", phone);
                                        SharedPreferencesUtil.getInstance(mContext).putSP("name", name);
                                        // isInFile broadcasts the yozo_ui_login_success action and
                                        // finishes back to the caller. returnToMain, the default,
                                        // rebuilds the stack on MainActivity. Otherwise RESULT_OK
                                        // is returned to the starting activity. The file-list
                                        // refresh listener is notified with 5 only in the first
                                        // and last branches, and only if it is set.
                                        if (isInFile) {

                                            Intent intent = new Intent();
                                            intent.setAction("yozo_ui_login_success");
                                            sendBroadcast(intent);
                                            finish();
                                            if (MainActivity.onFileListRefreshListener != null) {
                                                MainActivity.onFileListRefreshListener.OnRefreshListener(5);
                                            }
                                        } else if (returnToMain) {
                                            ActivityCollector.finishAll();
                                            MainActivity.instance(mContext);
                                        } else {
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                            if (MainActivity.onFileListRefreshListener != null) {
                                                MainActivity.onFileListRefreshListener.OnRefreshListener(5);
                                            }
                                        }
                                    }

                                    @Override
                                    public void getLoadFail(String msg) {
                                        ToastUtil.showShort(getString(R.string.yozo_ui_login_fail, msg));
                                        if (msg.contains(getResources().getString(R.string.yozo_ui_graph_code))) {
                                            ll_code_img.setVisibility(View.VISIBLE);
                                            ll_pwd_sms.setVisibility(View.GONE);
                                        } else if (msg.contains(getResources().getString(R.string.yozo_ui_phone_code)) || msg.contains(getResources().getString(R.string.yozo_ui_sms_code))) {
                                            ll_pwd_sms.setVisibility(View.VISIBLE);
                                            ll_code_img.setVisibility(View.GONE);
                                        } else {
                                            pwdEdt.setText("");
                                        }
                                    }

                                    @Override
                                    public void getCode() {

                                    }
                                });
                        return;
                    }
                    ToastUtil.showShort(msg);
                }
                break;
            case R.id.btn_verifycode:
                // Unlike the login branch, the number is not trimmed here, so a trailing space
                // fails the 11-character check and gives the account format toast.
                String phone = accountEdt.getText().toString();
                int msg2 = -1;
                if ("".equals(phone)) {
                    msg2 = R.string.yozo_ui_tele_number;
                } else if (phone.length() == 11 && LoginUtil.isPhoneNumber(phone)) {
                    FormBody requestBody = new FormBody.Builder()
                            .add("phone", phone)
                            .add("type", "4").build();
                    waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R
                            .string.yozo_ui_in_request));
                    OKHttpUtil.postStringForUser(mContext, "/api/challenge/sms", requestBody, waitShowDialog,
                            new ImpLoadGet() {
                                @Override
                                public void getLoadSuccess(String json) {
                                    // On success, the countdown is run by BaseApplication:
                                    // setTimeShow gets the remaining milliseconds and is shown in
                                    // seconds, and setFinish restores the button. Because the
                                    // countdown lives there, reopening this screen mid-countdown
                                    // resumes it through mTimer in initView.
                                    BaseApplication.startTimer(LoginPwdActivity.this, new TimerImp() {
                                        @Override
                                        public void setFinish() {
                                            verifycodeTV_sms.setEnabled(true);
                                            verifycodeTV_sms.setTextSize(11);
                                            verifycodeTV_sms.setText(LoginPwdActivity.this.getResources().getString(R.string
                                                    .yozo_ui_reobtain_vertify_code));
                                        }

                                        @Override
                                        public void setTimeShow(long finish) {
                                            verifycodeTV_sms.setEnabled(false);
                                            verifycodeTV_sms.setTextSize(14);
                                            verifycodeTV_sms.setText(LoginPwdActivity.this.getResources().getString(R.string
                                                    .yozo_ui_send_percentage, finish / 1000));
                                        }
                                    });
                                }

                                @Override
                                public void getLoadFail(String msg) {
                                    // On failure, the local resume ticker stops and
                                    // BaseApplication's countdown is reset, so a reopened screen
                                    // does not resume it and the button is re-enabled with the
                                    // get-code label.
                                    ToastUtil.showShort(getString(R.string.yozo_ui_operatio_fail, msg));
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                    }

                                    if (mTimerTask != null) {
                                        mTimerTask.cancel();
                                    }
                                    BaseApplication.setTimerFinish();
                                    verifycodeTV_sms.setEnabled(true);
                                    verifycodeTV_sms.setTextSize(14);
                                    verifycodeTV_sms.setText(LoginPwdActivity.this.getResources().getString(R.string
                                            .yozo_ui_get_code));
                                }

                                @Override
                                public void getCode() {

                                }
                            });
                    return;
                } else {
                    msg2 = R.string.yozo_ui_account_format_error;
                }
                ToastUtil.showShort(msg2);
                break;
            case R.id.iv_figure_code:
                // Tapping the captcha image fetches a new one; the old image stays shown until the
                // new bitmap decodes.
                loadImage();
                break;
            case R.id.tv_register_privacy:
                // The privacy and service links open the same activity, and isPrivacy picks which
                // text it shows.
                intent = new Intent(this, PrivacyStatementActivity.class);
                intent.putExtra("isPrivacy", true);
                startActivity(intent);
                break;
            case R.id.tv_register_service:
                intent = new Intent(this, PrivacyStatementActivity.class);
                intent.putExtra("isPrivacy", false);
                startActivity(intent);
                break;
            case R.id.tv_findpwd:
                // Finishes first, as with register, then opens password recovery with isLoginout
                // passed on.
                finish();
                FindPwdActivity.instance(mContext, isLoginout);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before the status bar setup and initView look up
        // views, and mContext must be set before initView runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_activity_login_pwd);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, R.id.ll_title_container);
        Intent intent = getIntent();
        isInFile = intent.getBooleanExtra("inFile", false);
        // getExtras() is dereferenced directly, so this screen expects an extras bundle, as
        // instance supplies.
        isLoginout = intent.getExtras().getBoolean("isLoginout", false);
        // returnToMain defaults to true, so success goes to MainActivity unless a caller passes
        // false.
        returnToMain = intent.getBooleanExtra("returnToMain", true);
        mContext = this;
        initView();
        // Registered last, after the views exist, so a code delivered through the listener finds a
        // ready screen.
        setiWeChatSucListener(this);
    }


    public void setiWeChatSucListener(IWeChatSucListener iWeChatSucListener) {
        // Always overwrites the slot. onDestroy clears it only when it still points to the
        // destroyed instance, so a newer screen's registration survives an older screen's
        // destruction.
        LoginPwdActivity.iWeChatSucListener = iWeChatSucListener;
    }

    @Override
    protected void onDestroy() {
        // This stops only the resume ticker, so it posts no UI updates after destruction;
        // BaseApplication's countdown keeps running for the next screen to pick up.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (LoginPwdActivity.iWeChatSucListener == this) {
            LoginPwdActivity.iWeChatSucListener = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the back key is consumed, using the iv_add_back rule; every other key goes to
            // the default handling.
            if (isLoginout) {
                isLoginout = false;
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
