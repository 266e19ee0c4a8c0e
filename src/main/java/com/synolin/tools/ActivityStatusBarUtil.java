/*
 * Keeps the status bar layout of registered windows in step with screen orientation. In portrait
 * the status bar is made translucent, and the chosen views grow by the status bar height with
 * matching top padding. In landscape the window goes fullscreen, its earlier translucency is
 * restored and the views return to their recorded heights. setupStatusBarStyle2 registers a
 * window: it records view heights, the prior translucency and a dark-theme flag in a per-window
 * SparseArray, then applies the current orientation. A static application callback reapplies the
 * layout on resume and on configuration change and drops records on destroy. Dialogs are tracked
 * through attach-state listeners.
 */
package com.synolin.tools;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.synolin.utils.StatusBarUtil;

import emo.main.OfficeBaseApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityStatusBarUtil {

    /**
     * This callback is registered by the static block when the class loads, so it only acts once
     * some code has used this class.
     */
    static private OfficeBaseApplication.ApplicationCallback applicationCallback = new OfficeBaseApplication.DefaultApplicationCallback() {
        @Override
        public void onActivityResumed(Application application, Activity activity) {
            // Every orientation other than portrait, including an undefined one, is treated as
            // landscape here, whereas setupStatusBarStyle2 skips an undefined orientation.
            if (application.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                setupStatusBar(activity.getWindow(), false);
            } else {
                setupStatusBar(activity.getWindow(), true);
            }
        }

        @Override
        public void onActivityDestroyed(Application application, Activity activity) {
            // Removing the entry keeps the map from holding the destroyed activity's window.
            SparseArray<Object> statusBarInfo = windowStatusBarInfo.remove(activity.getWindow());
            if (statusBarInfo != null)
                statusBarInfo.clear();
        }

        @Override
        public void onConfigurationChanged(Application application, Configuration newConfig) {
            // Only the application's current activity is refreshed, together with every tracked
            // dialog, because a dialog's window gets no resume callback of its own.
            Activity activity = OfficeBaseApplication.getInstance().getCurrentActivity();
            if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
                setupStatusBar(activity.getWindow(), false);
                for (Dialog dialog : dialogList) {
                    setupStatusBar(dialog.getWindow(), false);
                }
            } else {
                setupStatusBar(activity.getWindow(), true);
                for (Dialog dialog : dialogList) {
                    setupStatusBar(dialog.getWindow(), true);
                }
            }
        }
    };

    static {
        OfficeBaseApplication.getInstance().addApplicationCallback(applicationCallback);
    }

    private static class DialogOnAttachStateChangeListener implements View.OnAttachStateChangeListener {
        private Dialog dialog;

        DialogOnAttachStateChangeListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // The contains check keeps a dialog from being listed twice when its decor view is
            // attached again.
            if (!dialogList.contains(dialog))
                dialogList.add(dialog);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // After detach, the dialog's record and listener are gone and the reference is
            // cleared. A dialog shown again must be registered again, or setupStatusBar ignores
            // its window.
            dialogList.remove(dialog);
            windowStatusBarInfo.remove(dialog.getWindow());
            dialog.getWindow().getDecorView().removeOnAttachStateChangeListener(this);
            dialog = null;
        }

        public void setup() {
            dialog.getWindow().getDecorView().addOnAttachStateChangeListener(this);
        }
    }

    static private ArrayList<Dialog> dialogList = new ArrayList<>();
    /**
     * Each entry maps a window to a SparseArray. Positive keys are view ids holding original
     * heights, key 0 holds the translucency state captured at registration, and key -1 holds the
     * dark-theme Boolean.
     */
    static private HashMap<Window, SparseArray<Object>> windowStatusBarInfo = new HashMap<>();

    private ActivityStatusBarUtil() {
    }

    private static void saveWindowStatusBarInfo(Window window, int[] resIdList, boolean darkTheme) {
        SparseArray<Object> statusBarInfo = windowStatusBarInfo.get(window);
        // Registering the same window again reuses its array but clears it, so ids from the
        // earlier call do not linger.
        if (statusBarInfo == null) {
            statusBarInfo = new SparseArray<>();
            windowStatusBarInfo.put(window, statusBarInfo);
        } else {
            statusBarInfo.clear();
        }

        for (int resId : resIdList) {
            View view = window.findViewById(resId);
            if (view == null)
                continue;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null)
                continue;
            int height = layoutParams.height;
            // MATCH_PARENT and WRAP_CONTENT are negative and a zero height cannot be grown, so
            // only fixed, positive heights are recorded.
            if (height <= 0)
                continue;
            statusBarInfo.put(resId, height);
        }
        statusBarInfo.put(0, StatusBarUtil.getTranslucentStatus(window));
        statusBarInfo.put(-1, darkTheme);
    }

    private static void setupStatusBar(Window window, boolean isPortrait) {
        SparseArray<Object> statusBarInfo = windowStatusBarInfo.get(window);
        // Windows that were never registered, or whose record was removed, are left untouched.
        if (statusBarInfo == null)
            return;

        if (isPortrait) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarUtil.setTranslucentStatus(window);
            // If key -1 is missing, the dark theme defaults to true.
            StatusBarUtil.setStatusBarDarkTheme(window, (Boolean) statusBarInfo.get(-1, Boolean.TRUE));
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(window.getContext());
            for (int i = 0; i < statusBarInfo.size(); ++i) {
                int key = statusBarInfo.keyAt(i);
                // Keys 0 and -1 hold metadata rather than view ids.
                if (key <= 0)
                    continue;
                View view = window.findViewById(key);
                if (view == null)
                    continue;
                int height = (int) statusBarInfo.get(key);
                if (height > 0) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // The new height is always derived from the stored original, so repeated
                    // portrait passes do not add up. For example, 56 plus a status bar of 24 gives
                    // 80 with a top padding of 24, each time.
                    layoutParams.height = height + statusBarHeight;
                    view.setPadding(0, statusBarHeight, 0, 0);
                }
            }
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Restores the translucency the window had when it was registered.
            StatusBarUtil.setTranslucentStatus(window, statusBarInfo.get(0));
            for (int i = 0; i < statusBarInfo.size(); ++i) {
                int key = statusBarInfo.keyAt(i);
                if (key <= 0)
                    continue;
                View view = window.findViewById(key);
                if (view == null)
                    continue;
                int height = (int) statusBarInfo.get(key);
                if (height > 0) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // This resets the view to its recorded height, for example from 80 back to 56,
                    // and removes the top padding.
                    layoutParams.height = height;
                    view.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    public static void setupStatusBarStyle2(Activity activity, int resId) {
        setupStatusBarStyle2(activity, resId, true);
    }

    public static void setupStatusBarStyle2(Activity activity, int resId, boolean darkTheme) {
        setupStatusBarStyle2(activity, new int[] {resId}, darkTheme);
    }

    public static void setupStatusBarStyle2(Activity activity, int[] resIdList) {
        setupStatusBarStyle2(activity, resIdList, true);
    }

    public static void setupStatusBarStyle2(Activity activity, int[] resIdList, boolean darkTheme) {
        setupStatusBarStyle2(activity.getWindow(), resIdList, darkTheme);
    }

    public static void setupStatusBarStyle2(Dialog dialog, int resId) {
        setupStatusBarStyle2(dialog, new int[] {resId});
    }

    public static void setupStatusBarStyle2(Dialog dialog, int[] resIdList) {
        // Dialogs always use the dark theme. The listener also adds them to dialogList so that
        // configuration changes reach them.
        setupStatusBarStyle2(dialog.getWindow(), resIdList, true);
        new DialogOnAttachStateChangeListener(dialog).setup();
    }

    private static void setupStatusBarStyle2(Window window, int[] resIdList, boolean darkTheme) {
        saveWindowStatusBarInfo(window, resIdList, darkTheme);
        int configOrientation = window.getContext().getResources().getConfiguration().orientation;
        boolean isPortrait;
        switch (configOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                isPortrait = true;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                isPortrait = false;
                break;
            default:
                // With an undefined orientation the record is still saved, and a later resume or
                // configuration change applies it.
                return;
        }
        setupStatusBar(window, isPortrait);
    }

    public static void updateStatusBarStyle(Activity activity, boolean darkTheme) {
        Window window = activity.getWindow();
        SparseArray<Object> statusBarInfo = windowStatusBarInfo.get(window);
        if (statusBarInfo == null)
            return;
        // The flag is stored before the orientation check, so it is kept even when the orientation
        // is undefined and nothing is applied now.
        statusBarInfo.put(-1, darkTheme);
        int configOrientation = activity.getResources().getConfiguration().orientation;
        boolean isPortrait;
        switch (configOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                isPortrait = true;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                isPortrait = false;
                break;
            default:
                return;
        }
        setupStatusBar(window, isPortrait);
    }
}
