// Stand-in for the document engine: fill util, kept to the members the app calls.
package emo.draw.fill;


public class FillUtil {
    public static Object getDefaultFill() { return null; }
    public static Object getCurrentFill() { return null; }
    public static Object getGradientFill(com.android.compat.awt.Color2[] a0, float[] a1) { return null; }
}
