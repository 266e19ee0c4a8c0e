// Stand-in for the document engine: unit converter, kept to the members the app calls.
package emo.commonkit;

public class UnitConverter {
    public static int scale = 1;
    public static float DPI = 96f;
    public static float pixelRatio = 1f;
    public static float PIXEL_SCALE;
    public static int toPixel(Object a0) { return 0; }
    public static Object fromCm(float a0) { return null; }
    public static float toCm(Object a0) { return 0; }
    public static Object fromPixel(int a0) { return null; }
    public static int toPixels(Object a0) { return 0; }
    public static Object fromCentimeters(float a0) { return null; }
}
