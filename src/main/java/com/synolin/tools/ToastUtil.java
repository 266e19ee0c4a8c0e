/*
 * Every public method goes through show, which builds the toast and remembers it in lastToast. The
 * resource-id overloads first turn the id into text with BaseApplication's context. Only
 * showToastDistinct reads lastToast.
 */
package com.synolin.tools;

import android.content.Context;
import android.widget.Toast;

import com.synolin.BaseApplication;

/**
 * Toasts on the application context. showToastDistinct replaces the toast still on screen
 * instead of queueing another one.
 */
public class ToastUtil {
    /**
     * Set by every call, so showToastDistinct can cancel a toast that any other method started.
     */
    private static Toast lastToast;

    public static void showShort(int resId) {
        show(BaseApplication.getContext(), BaseApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(String msg) {
        show(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        show(BaseApplication.getContext(), BaseApplication.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLong(String msg) {
        show(BaseApplication.getContext(), msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastDistinct(int resId) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        showShort(resId);
    }

    private static void show(Context context, String msg, int duration) {
        // The application context is used even when a caller passes an activity.
        lastToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        lastToast.show();
    }
}
