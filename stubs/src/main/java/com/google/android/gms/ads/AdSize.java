// Stand-in for the Google Mobile Ads SDK (not available here): ads never load.
package com.google.android.gms.ads;

/** A banner size; no banner is ever shown, so it carries nothing. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
