// Stand-in for the Google Mobile Ads SDK (not available here): ads never load.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads, so show() has nothing to show. */
public class InterstitialAd implements AdRequest.AdHolder {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener may be set after this call: it is read when the answer comes. */
    public void loadAd(AdRequest request) {
        AdRequest.failLater(this);
    }

    public void show() {
    }

    @Override
    public AdListener listener() {
        return adListener;
    }
}
