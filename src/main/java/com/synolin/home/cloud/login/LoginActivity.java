/*
 * Entry login screen that routes to password login or registration. Each of the five rows gets
 * this Activity as click listener. Only the login and register rows have cases in onClick; the QQ,
 * WeChat and Weibo rows reach the default branch. Back finishes every Activity tracked by
 * ActivityCollector instead of just this one.
 */
package com.synolin.home.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.tools.ActivityCollector;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_login_info_qq;
    private RelativeLayout rl_login_info_weibo;
    private RelativeLayout rl_login_info_wchat;
    private RelativeLayout rl_login_info_login;
    private RelativeLayout rl_login_info_new;
    private Context mContext;

    private void initdata() {
        mContext = this;
        rl_login_info_login = findViewById(R.id.rl_login_info_login);
        rl_login_info_login.setOnClickListener(this);

        rl_login_info_new= findViewById(R.id.rl_login_info_new);
        rl_login_info_new.setOnClickListener(this);

        rl_login_info_qq = findViewById(R.id.rl_login_info_qq);
        rl_login_info_qq.setOnClickListener(this);
        // Alpha 70 of 255 makes the QQ row background about 27% opaque.
        rl_login_info_qq.getBackground().setAlpha(70);//0~255透明度值

        rl_login_info_wchat = findViewById(R.id.rl_login_info_wchat);
        rl_login_info_wchat.setOnClickListener(this);

        rl_login_info_weibo = findViewById(R.id.rl_login_info_weibo);
        rl_login_info_weibo.setOnClickListener(this);

    }

    /**
     * Launch helper with no extras; FindPwdActivity and LoginMsgActivity call it from their
     * getCode() callbacks.
     */
    public static void instance(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so Back always closes all collected Activities
        // rather than popping this screen.
        ActivityCollector.finishAll();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_login_info_login:
                // false is the same flag FindPwdActivity reads as isLoginout, here meaning a
                // normal login rather than one after logout.
                LoginPwdActivity.instance(mContext,false);
                break;
            case R.id.rl_login_info_new:
                LoginRegisterActivity.instance(mContext,false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws, so this order
        // cannot be swapped.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.widget_appcompat_actionbar_solid);
        initdata();
    }
}
