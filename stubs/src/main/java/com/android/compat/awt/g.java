// Stand-in for the document engine's AWT port: an RGB colour under its short name (d() = getRGB()).
package com.android.compat.awt;

public class g {
    public static final g j = new g(0xFF000000);

    private final int rgb;

    public g(int rgb) {
        // as Color2(int): the top byte is forced to opaque
        this.rgb = rgb | 0xff000000;
    }

    public int d() {
        return rgb;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof g && ((g) o).rgb == rgb;
    }

    @Override
    public int hashCode() {
        return rgb;
    }
}
