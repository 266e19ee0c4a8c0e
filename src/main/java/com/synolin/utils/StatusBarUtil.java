package com.synolin.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar height, transparency and icon colour of a window.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** The window's present status bar state, for setTranslucentStatus(Window, Object). */
    public static Object getTranslucentStatus(Window window) {
        return new int[]{window.getAttributes().flags, window.getDecorView().getSystemUiVisibility(), window.getStatusBarColor()};
    }

    /** Lays the content out under a transparent status bar. */
    public static void setTranslucentStatus(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Puts back a state taken by getTranslucentStatus. */
    public static void setTranslucentStatus(Window window, Object saved) {
        if (!(saved instanceof int[])) {
            return;
        }
        int[] state = (int[]) saved;
        int mask = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        window.setFlags(state[0] & mask, mask);
        window.getDecorView().setSystemUiVisibility(state[1]);
        window.setStatusBarColor(state[2]);
    }

    /** Dark icons for a light bar when {@code dark}, else light icons. */
    public static void setStatusBarDarkTheme(Window window, boolean dark) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
