package com.synolin.office.generis;

public class FbAdIds {
    public final static String idInitInterFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public final static String idInAppInterFB = "YOUR_FB_IN_APP_INTERSTITIAL_PLACEMENT_ID";
    public final static String idBannerFB = "YOUR_FB_BANNER_PLACEMENT_ID ";
}
