package com.synolin.tools;

import android.view.View;

/**
 * Shows a view and hides it again after a delay; each start restarts the delay.
 */
public class HideControl {
    private final View view;
    private final int delayMs;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            view.setVisibility(View.GONE);
        }
    };

    public HideControl(View view, int delayMs) {
        this.view = view;
        this.delayMs = delayMs;
    }

    public void startHideTimer() {
        view.removeCallbacks(hideRunnable);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(hideRunnable, delayMs);
    }
}
