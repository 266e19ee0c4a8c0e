// Stand-in for the Facebook Audience Network SDK (not available here): ads never load.
package com.facebook.ads;

/** A banner size; no banner is ever shown, so it carries nothing. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
