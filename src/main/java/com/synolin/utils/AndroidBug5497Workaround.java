package com.synolin.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * In a full-screen window adjustResize doesn't shrink the content for the soft keyboard: this
 * watches the visible frame, resizes the content to it and tells the listener when the keyboard
 * shows or hides.
 */
public class AndroidBug5497Workaround {
    private final View childOfContent;
    private final KeyboardListener listener;
    private final ViewGroup.LayoutParams layoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity, KeyboardListener listener) {
        new AndroidBug5497Workaround(activity, listener);
    }

    private AndroidBug5497Workaround(Activity activity, KeyboardListener listener) {
        this.listener = listener;
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        layoutParams = childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = childOfContent.getRootView().getHeight();
        // The keyboard takes more than a quarter of the screen; less is a bar or a cut-out.
        boolean keyboardVisible = fullHeight - usableHeightNow > fullHeight / 4;
        if (listener != null) {
            listener.onKeyboardChanged(keyboardVisible, usableHeightNow);
        }
        if (listener == null || listener.shouldAdjustSize()) {
            layoutParams.height = keyboardVisible
                    ? (listener != null ? listener.adjustUsableHeight(usableHeightNow) : usableHeightNow)
                    : ViewGroup.LayoutParams.MATCH_PARENT;
            childOfContent.requestLayout();
        }
        usableHeightPrevious = usableHeightNow;
    }

    public interface KeyboardListener {
        void onKeyboardChanged(boolean visible, int usableHeight);

        boolean shouldAdjustSize();

        int adjustUsableHeight(int usableHeight);
    }
}
