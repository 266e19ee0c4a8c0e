package emo.main;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the activity that the document views are built with, from MainApp.initView until
 * MainApp.dispose.
 */
public class MainTool {

    private static Context context;

    public static void setContext(Activity activity) {
        context = activity;
    }

    public static Context getContext() {
        return context;
    }

    public static void dispose() {
        context = null;
    }
}
