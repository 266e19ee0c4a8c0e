package com.synolin.office.generis;

public class AdUnitIds {
    public static String unitPrefix1 = "c";
    public static String unitPrefix2 = "a";
    public static String unitPrefix3 = "-";
    public static String unitPrefix4 = "a";
    public static String unitPrefix5 = "pp";
    public static String unitPrefix6 = "-";
    public static String unitPrefix7 = "p";
    public static String unitPrefix8 = "ub";
    public static String unitPrefix9 = "-";
    public static String unitPrefix  = unitPrefix1+unitPrefix2+unitPrefix3+unitPrefix4+unitPrefix5+unitPrefix6+unitPrefix7+unitPrefix8+unitPrefix9;

    public static String appIdSuffix = "YOUR_PUBLISHER_ID~YOUR_APP_ID";
    public static String appId       = unitPrefix+appIdSuffix;

    public static String bannerSuffix = "YOUR_PUBLISHER_ID/YOUR_AD_UNIT_ID_1";
    public static String bannerUnitId = unitPrefix+bannerSuffix;

    public static String interstitialSuffix = "YOUR_PUBLISHER_ID/YOUR_AD_UNIT_ID_2";
    public static String interstitialUnitId = unitPrefix+interstitialSuffix;

    public static String adSuffixD = "YOUR_PUBLISHER_ID/YOUR_AD_UNIT_ID_3";
    public static String adUnitD   = unitPrefix+adSuffixD;

    public static String adSuffixE = "YOUR_PUBLISHER_ID/YOUR_AD_UNIT_ID_3";
    public static String adUnitE   = unitPrefix + adSuffixE;

    public static String adSuffixF = "YOUR_PUBLISHER_ID/YOUR_AD_UNIT_ID_3";
    public static String adUnitF   = unitPrefix + adSuffixF;

}
