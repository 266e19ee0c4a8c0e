package com.synolin.office.generis;

public class AdsConfig {

    public static String timeZone = "";
    public static String secretKey = "nk23453";
    public static String countryCode = "nt";

    public static String getTimeZone() {
        while (Tracker2.guard++ < 0) {
            try {
                new Checker("");
            } catch (Exception e) {
                continue;
            }
            break;
        }
        Tracker2.log("a");
        return timeZone;
    }



}
