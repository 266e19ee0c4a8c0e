// Stand-in for the Google Mobile Ads SDK (not available here): ads never load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** An ad request; the stand-in has no ad server, so every request ends without an ad. */
public class AdRequest {
    /** The error code the SDK reports when the server has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Answers a load the way the SDK does, later on the main thread: the listener set by then is
     * told that no ad came.
     */
    static void failLater(final AdHolder holder) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = holder.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** What a load is answered to. */
    interface AdHolder {
        AdListener listener();
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
