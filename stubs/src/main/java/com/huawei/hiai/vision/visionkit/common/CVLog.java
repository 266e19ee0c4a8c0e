// Stand-in for the Huawei HiAI vision log: writes to android.util.Log.
package com.huawei.hiai.vision.visionkit.common;

import android.util.Log;

public class CVLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
