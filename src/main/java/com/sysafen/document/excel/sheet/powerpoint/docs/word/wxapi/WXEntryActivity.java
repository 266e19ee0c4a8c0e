package com.sysafen.document.excel.sheet.powerpoint.docs.word.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.e.b.a.b.a;
import com.e.b.a.b.b;
import com.e.b.a.d.c;
import com.e.b.a.f.d;
import com.synolin.BaseApplication;
import com.synolin.home.cloud.login.LoginPwdActivity;

public class WXEntryActivity extends Activity implements d {
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Uses the static object set in BaseApplication.onCreate, with this activity as the
        // listener. Application.onCreate runs before any activity, so it is already set here.
        BaseApplication.getIwxapi().a(getIntent(), this);
    }

    @Override
    public void onReq(a req) {
    }

    @Override
    public void onResp(b resp) {
        // Only a response whose a() equals RETURN_MSG_TYPE_LOGIN reaches finish(). Any other type,
        // or any unlisted value, returns early and the activity stays open.
        switch (resp.a) {
            case 0:
                //发送成功
                if (RETURN_MSG_TYPE_LOGIN != resp.a()) {
                    return;
                }
                //登录回调
                c.b response = (c.b) resp;
                String code = response.e;
                // The listener is static and may be unset; in that case the code is dropped.
                if (LoginPwdActivity.getiWeChatSucListener() != null) {
                    LoginPwdActivity.getiWeChatSucListener().OnWeChatLoginSucListener(code);
                }
                break;
            case -4:
                //发送被拒绝
            case -2:
                //发送取消
                if (RETURN_MSG_TYPE_LOGIN != resp.a()) {
                    return;
                }
                break;
            default:
                return;
        }
        finish();
    }
}
