// Stand-in for the document engine's AWT port: Color2 under its other short name (d() = getRGB()).
package com.android.a.a;

public class g extends com.android.compat.awt.g {
    public static final g f = new g(0xFFFFFFFF);
    public static final g l = new g(0xFFFF0000);

    public g(int rgb) {
        super(rgb);
    }
}
