// Stand-in for the document engine: license check, kept to the members the app calls.
package emo.doors.config;

public class LicenseCheck {
    public static int getEditionLevel() { return 0; }
}
