// Stand-in for the document engine: unit converter, kept to the members the app calls.
package emo.commonkit;

public class UnitConverter {
    public static int scale = 1;
    public static float DPI = 96f;
    public static float pixelRatio = 1f;
    public static float PIXEL_SCALE;
    // a length is kept in inches
    public static int toPixel(Object inches) { return Math.round((Float) inches * DPI); }
    public static Object fromCm(float cm) { return cm / 2.54f; }
    public static float toCm(Object inches) { return (Float) inches * 2.54f; }
    public static Object fromPixel(int px) { return px / DPI; }
    public static int toPixels(Object inches) { return toPixel(inches); }
    public static Object fromCentimeters(float cm) { return fromCm(cm); }
}
