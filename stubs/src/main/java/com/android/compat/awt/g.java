// Stand-in for the document engine's AWT port: Color2 under its short name (d() = getRGB()).
package com.android.compat.awt;

public class g extends Color2 {
    public static final g j = new g(0xFF000000);

    public g(int rgb) {
        super(rgb);
    }

    public int d() {
        return getRGB();
    }
}
