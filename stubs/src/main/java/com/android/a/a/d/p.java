// Stand-in for the document engine's AWT port: Rectangle2D under its short name (k, l, m, n = min x, min y, max x, max y).
package com.android.a.a.d;

public class p extends com.android.compat.awt.geom.Rectangle2D {
    public p(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double k() {
        return x;
    }

    public double l() {
        return y;
    }

    public double m() {
        return x + width;
    }

    public double n() {
        return y + height;
    }
}
