package com.synolin.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Search as you type: the keyword goes to the listener once typing has paused.
 */
public class OptionSearch {
    private static final long DELAY = 500;

    private final Handler handler;
    private IFinishListener listener;
    private String keyword;
    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.getKeyword(keyword);
            }
        }
    };

    public OptionSearch(Looper looper) {
        handler = new Handler(looper);
    }

    public void setListener(IFinishListener listener) {
        this.listener = listener;
    }

    /** Restarts the pause with the latest keyword. */
    public void optionSearch(String keyword) {
        this.keyword = keyword;
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, DELAY);
    }

    public void stopSearch() {
        handler.removeCallbacks(searchRunnable);
    }

    public interface IFinishListener {
        void getKeyword(String keyword);
    }
}
