// Stand-in for the document engine: color util, kept to the members the app calls.
package emo.commonkit;

public class ColorUtil {
    public static Object toColor(int a0) { return null; }
}
