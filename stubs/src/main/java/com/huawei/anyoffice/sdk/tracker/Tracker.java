// Stand-in for the Huawei AnyOffice SDK tracker (no tracking server here): events go to the log.
package com.huawei.anyoffice.sdk.tracker;

import android.util.Log;

public class Tracker {
    private static final String TAG = "SecTracker";

    /** One line of the SDK's runtime log: module, value and user. */
    public static String createRuntimeLogInfo(String module, String value, String userName) {
        return module + "|" + value + "|" + userName;
    }

    public void send(Event event) {
        Log.i(TAG, "event " + event);
    }
}
