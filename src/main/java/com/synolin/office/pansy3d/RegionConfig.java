package com.synolin.office.pansy3d;

public class RegionConfig {

    public static String getZoneId() {
        while (DebugTrace.traceCount++ < 0) {
            try {
                new TraceMarker("");
            } catch (Exception e) {
                continue;
            }
            break;
        }
        DebugTrace.trace("a");
        return zoneId;
    }

    public static String homeCountryCode = "nt";
    public static String zoneKey = "nk23453";

    public static String zoneId = "";

}
