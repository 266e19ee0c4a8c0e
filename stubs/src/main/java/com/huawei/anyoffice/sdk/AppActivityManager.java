// Stand-in for the Huawei AnyOffice SDK activity tracker: knows the app's activity in front.
package com.huawei.anyoffice.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class AppActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final AppActivityManager INSTANCE = new AppActivityManager();

    private Application watched;

    private Activity topActivity;

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    /** The resumed activity, or null while none is. */
    public Activity getTopActivity() {
        return topActivity;
    }

    synchronized void watch(Context appContext) {
        if (appContext instanceof Application && appContext != watched) {
            if (watched != null) {
                watched.unregisterActivityLifecycleCallbacks(this);
            }
            watched = (Application) appContext;
            watched.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
