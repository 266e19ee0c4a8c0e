// Stand-in for the document engine: the licence check. It grants no edition beyond the lowest, so
// every limit the app keeps for editions below level 2 stays in force.
package emo.doors.config;

public class LicenseCheck {
    public static int getEditionLevel() {
        return 0;
    }
}
