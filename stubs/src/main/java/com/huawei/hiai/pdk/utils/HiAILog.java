// Stand-in for the Huawei HiAI log: writes to android.util.Log.
package com.huawei.hiai.pdk.utils;

import android.util.Log;

public class HiAILog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
