// Stand-in for the document engine's AWT port: Bounds under its other short name (fields a, b, c, d = x, y, width, height).
package com.android.a.a;

public class ae extends com.android.compat.awt.ae {
    public int a, b, c, d;

    public ae() {
    }

    public ae(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        a = x;
        b = y;
        c = width;
        d = height;
    }

    @Override
    public double a() {
        return a;
    }

    @Override
    public double b() {
        return b;
    }

    /** The union of this rectangle and r. */
    public ae f(ae r) {
        int x1 = Math.min(a, r.a), y1 = Math.min(b, r.b);
        int x2 = Math.max(a + c, r.a + r.c), y2 = Math.max(b + d, r.b + r.d);
        return new ae(x1, y1, x2 - x1, y2 - y1);
    }
}
