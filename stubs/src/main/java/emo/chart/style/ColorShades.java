// Stand-in for the document engine: color shades, kept to the members the app calls.
package emo.chart.style;

import com.android.awt.graphics.Color;

public class ColorShades {
    public static Color rgbToHsl(Object a0, Object a1, Object a2) { return null; }
    public static Color hslToRgb(Object a0, Object a1, int a2) { return null; }
    public static Color hslToRgb(Object a0, int a1, int a2) { return null; }
    public static Color hslToRgb(int a0, int a1, int a2) { return null; }
}
