// Stand-in for the WeChat OpenSDK WXAPIFactory: WeChat is not installed here.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Makes the WeChat handle; with no WeChat app, nothing registers or is sent. */
public class WXAPIFactory {
    private static final String TAG = "WeChatSDK";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api();
    }

    private static class Api implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            Log.w(TAG, "registerApp " + appId + ": WeChat is not installed");
            return false;
        }

        /** No intent here comes from WeChat, so there is nothing to hand on. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Log.w(TAG, "sendReq: WeChat is not installed, the request was not sent");
            return false;
        }
    }
}
