package com.synolin.office.pansy3d;

public class AdUnitConstants {
    public static String adIdPart1 = "c";
    public static String adIdPart2 = "a";
    public static String adIdPart3 = "-";
    public static String adIdPart4 = "a";
    public static String adIdPart5 = "pp";
    public static String adIdPart6 = "-";
    public static String adIdPart7 = "p";
    public static String adIdPart8 = "ub";
    public static String adIdPart9 = "-";
    public static String appIdSuffix = "3940256099942544~3347511713";
    public static String adIdBase = adIdPart1 + adIdPart2 + adIdPart3 + adIdPart4 + adIdPart5 + adIdPart6 + adIdPart7 + adIdPart8 + adIdPart9;
    public static String appId =  adIdBase + appIdSuffix;

    public static String bannerUnitSuffix = "3940256099942544/1033173712";
    public static String bannerUnitId =  adIdBase + bannerUnitSuffix;

    public static String interstitialUnitSuffix = "3940256099942544/6300978111";
    public static String adUnitId =  adIdBase + interstitialUnitSuffix;
    // The suffixes above are swapped: the banner view reads adUnitId's unit, the interstitial bannerUnitId's.
    public static String bannerId = adUnitId;
    public static String dbannerId = bannerUnitId;



    public static String unitSuffixDd = "3940256099942544/1033173712";
    public static String unitIdDd =  adIdBase + unitSuffixDd;


    public static String unitSuffixEe = "3940256099942544/1033173712";
    public static String unitIdEe =  adIdBase + unitSuffixEe;



    public static String unitSuffixFf = "3940256099942544/1033173712";
    public static String unitIdFf =  adIdBase + unitSuffixFf;
}
