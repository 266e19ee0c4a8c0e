// Stand-in for the Facebook Audience Network SDK (not available here): ads never load.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    /** What every load gets: there is no ad network here. */
    static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Answers a load later on the main thread, as the SDK does, unless the ad was destroyed. */
    static void failLater(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !(ad instanceof InterstitialAd && ((InterstitialAd) ad).destroyed)
                        && !(ad instanceof AdView && ((AdView) ad).destroyed)) {
                    listener.onError(ad, NO_FILL);
                }
            }
        });
    }
}
