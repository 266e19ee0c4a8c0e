// Stand-in for the document engine's AWT port: the default ARGB colour model.
package com.android.compat.awt.image;

public class ColorModel {
    private static final ColorModel RGB_DEFAULT = new ColorModel();

    public static ColorModel getRGBdefault() {
        return RGB_DEFAULT;
    }

    public WritableRaster createCompatibleWritableRaster(int w, int h) {
        return new WritableRaster(w, h);
    }
}
