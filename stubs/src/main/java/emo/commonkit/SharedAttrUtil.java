// Stand-in for the document engine: shared attr util, kept to the members the app calls.
package emo.commonkit;

import emo.doors.SharedAttrLib;

public class SharedAttrUtil {
    public static int getSchemeColorIndex(SharedAttrLib a0, int a1, int a2) { return 0; }
    public static com.android.a.a.g getColor(SharedAttrLib a0, int a1, int a2) { return null; }
    public static boolean hasAttr(SharedAttrLib a0, int a1, int a2) { return false; }
}
