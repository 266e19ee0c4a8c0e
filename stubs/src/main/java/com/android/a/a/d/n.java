// Stand-in for the document engine's AWT port: Point2D under its short name (a() = x, b() = y).
package com.android.a.a.d;

import com.android.awt.geom.point.Point2D;

public abstract class n extends Point2D {
    public double a() {
        return getX();
    }

    public double b() {
        return getY();
    }

    /** A point with float coordinates a, b. */
    public static class b extends n {
        public float a, b;

        public b(float x, float y) {
            a = x;
            b = y;
        }

        @Override
        public double getX() {
            return a;
        }

        @Override
        public double getY() {
            return b;
        }

        @Override
        public void setLocation(double x, double y) {
            a = (float) x;
            b = (float) y;
        }
    }
}
