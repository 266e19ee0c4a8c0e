// Stand-in for the document engine's AWT port: a point with double coordinates (view locations).
package com.android.awt.geom.point;

public abstract class Point2D extends com.android.compat.awt.geom.Point2D {
    public void set(Point2D p) {
        setLocation(p.getX(), p.getY());
    }

    public static class Double extends Point2D {
        public double x, y;

        public Double() {
        }

        public Double(double x, double y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public double getX() {
            return x;
        }

        @Override
        public double getY() {
            return y;
        }

        @Override
        public void setLocation(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    /** A point with float coordinates x, y. */
    public static class Float extends Point2D {
        public float x, y;

        public Float(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public double getX() {
            return x;
        }

        @Override
        public double getY() {
            return y;
        }

        @Override
        public void setLocation(double x, double y) {
            this.x = (float) x;
            this.y = (float) y;
        }
    }
}
