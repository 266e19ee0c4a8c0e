// Stand-in for the document engine: color util, kept to the members the app calls.
package emo.commonkit;

import com.android.compat.awt.g;
public class ColorUtil {
    public static g toColor(int rgb) { return new g(rgb); }
}
