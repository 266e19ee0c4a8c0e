// Stand-in for the Facebook Audience Network SDK (not available here): ads never load.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Nothing to start: there is no ad network here. */
    public static void initialize(Context context) {
    }
}
