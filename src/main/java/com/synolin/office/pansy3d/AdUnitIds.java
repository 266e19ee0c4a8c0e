package com.synolin.office.pansy3d;

public class AdUnitIds {
    public static String InterstitialID = "ca-app-pub-3940256099942545/1033173714";
    public static String bannerID = "ca-app-pub-3940256099942545/1033173715";

}
