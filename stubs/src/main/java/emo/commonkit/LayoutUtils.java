// Stand-in for the document engine: layout utils, kept to the members the app calls.
package emo.commonkit;

public class LayoutUtils {
    public static Object resolveColor(Object a0, Object a1, Object a2, boolean a3) { return null; }
}
