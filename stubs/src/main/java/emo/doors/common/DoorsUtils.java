// Stand-in for the document engine: doors utils, kept to the members the app calls.
package emo.doors.common;

public class DoorsUtils {
    public static Object getDefaultAttributes() { return null; }
}
