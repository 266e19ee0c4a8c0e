package com.synolin.office.generis;

public class AdIds {
    public static String InterstitialID = "ca-app-pub-3940256099942545/1033173714";
    public static String bannerID = "ca-app-pub-3940256099942545/1033173715";
}
