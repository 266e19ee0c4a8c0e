// Stand-in for the Facebook Audience Network SDK (not available here): ads never load.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad that never loads, so show() has nothing to show. */
public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdError.failLater(this, adListener);
    }

    /** Returns false: no ad was loaded. */
    public boolean show() {
        return false;
    }

    public void destroy() {
        destroyed = true;
    }
}
