// Stand-in for the Huawei AnyOffice SDK security tracker (no tracking server here): events go to the log.
package com.huawei.anyoffice.sdk.tracker;

public class SecTracker {
    private static final Tracker TRACKER = new Tracker();

    public static Tracker getTracker() {
        return TRACKER;
    }
}
