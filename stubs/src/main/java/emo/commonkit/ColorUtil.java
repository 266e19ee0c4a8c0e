// Stand-in for the document engine: color util, kept to the members the app calls.
package emo.commonkit;

import com.android.compat.awt.Color2;
public class ColorUtil {
    public static Color2 toColor(int rgb) { return new Color2(rgb); }
}
