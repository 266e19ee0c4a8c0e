// Stand-in for the document engine: share helper, kept to the members the app calls.
package emo.doors.share;

public class ShareHelper {
    public static void share(String a0) { }
}
