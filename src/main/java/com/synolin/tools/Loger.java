/*
 * Shortcuts to Android's log: d, e, i and w all write under one shared tag, and v under the
 * caller's tag.
 */
package com.synolin.tools;

import android.util.Log;

/**
 * App-wide log shortcuts under one tag.
 */
public class Loger {
    private static final String TAG = "yozo";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
