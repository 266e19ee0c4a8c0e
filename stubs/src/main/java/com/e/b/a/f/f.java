// Stand-in for the WeChat OpenSDK WXAPIFactory (obfuscated name): WeChat is not installed here.
package com.e.b.a.f;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Makes the WeChat handle; with no WeChat app, nothing registers or is sent. */
public class f {
    private static final String TAG = "WeChatSDK";

    public static c a(Context context, String appId, boolean checkSignature) {
        return new Api();
    }

    private static class Api implements c {
        @Override
        public boolean a(String appId) {
            Log.w(TAG, "registerApp " + appId + ": WeChat is not installed");
            return false;
        }

        /** No intent here comes from WeChat, so there is nothing to hand on. */
        @Override
        public boolean a(Intent intent, d handler) {
            return false;
        }

        @Override
        public boolean a(com.e.b.a.b.a req) {
            Log.w(TAG, "sendReq: WeChat is not installed, the request was not sent");
            return false;
        }
    }
}
