// Stand-in for the document engine's AWT port: a 2D affine transform (scale, shear, translate).
package com.android.compat.awt.geom;

public class AffineTransform {
    public double m00 = 1, m10, m01, m11 = 1, m02, m12;

    public double getScaleX() {
        return m00;
    }

    public Point2D transform(Point2D src, Point2D dst) {
        if (dst == null) {
            dst = new Point2D.Double();
        }
        double x = src.getX(), y = src.getY();
        dst.setLocation(x * m00 + y * m01 + m02, x * m10 + y * m11 + m12);
        return dst;
    }

    public Point2D deltaTransform(Point2D src, Point2D dst) {
        if (dst == null) {
            dst = new Point2D.Double();
        }
        double x = src.getX(), y = src.getY();
        dst.setLocation(x * m00 + y * m01, x * m10 + y * m11);
        return dst;
    }
}
