// Stand-in for the Facebook Audience Network SDK (not available here): ads never load.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view that stays empty: every load ends in onError. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener adListener;
    boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdError.failLater(this, adListener);
    }

    public void destroy() {
        destroyed = true;
    }
}
