/*
 * Receives results sent back through the IWXAPI that BaseApplication registers. On a successful
 * login response it passes the returned code to the listener held by LoginPwdActivity.
 */
package com.sysafen.document.excel.sheet.powerpoint.docs.word.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.synolin.BaseApplication;
import com.synolin.home.cloud.login.LoginPwdActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Relies on BaseApplication.onCreate having set the shared IWXAPI; handleIntent then calls
        // onReq or onResp on this activity.
        BaseApplication.getIwxapi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a response whose getType() equals RETURN_MSG_TYPE_LOGIN reaches finish(). Any other type,
        // or any unlisted value, returns early and the activity stays open.
        switch (resp.errCode) {
            case 0:
                //发送成功
                if (RETURN_MSG_TYPE_LOGIN != resp.getType()) {
                    return;
                }
                //登录回调
                SendAuth.Resp response = (SendAuth.Resp) resp;
                // The code is forwarded only when a listener is registered; otherwise it is
                // dropped and the activity still finishes.
                String code = response.code;
                if (LoginPwdActivity.getiWeChatSucListener() != null) {
                    LoginPwdActivity.getiWeChatSucListener().OnWeChatLoginSucListener(code);
                }
                break;
            // -4 falls through into -2, so for a login response both just finish the activity
            // without calling the listener.
            case -4:
                //发送被拒绝
            case -2:
                //发送取消
                if (RETURN_MSG_TYPE_LOGIN != resp.getType()) {
                    return;
                }
                break;
            default:
                return;
        }
        finish();
    }
}
