// Stand-in for the document engine's AWT port: Bounds under its short name (a, b, c, d = x, y, height, width).
package com.android.compat.awt;

public class ae extends Bounds {
    public ae() {
    }

    public ae(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public double a() {
        return getX();
    }

    public double b() {
        return getY();
    }

    public double c() {
        return getHeight();
    }

    public double d() {
        return getWidth();
    }

    public void a(double x, double y, double width, double height) {
        setRect(x, y, width, height);
    }
}
