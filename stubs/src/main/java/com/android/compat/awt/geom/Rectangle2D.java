// Stand-in for the document engine's AWT port: a rectangle with double coordinates.
package com.android.compat.awt.geom;

public class Rectangle2D {
    public double x, y, width, height;

    public Rectangle2D(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getMinX() {
        return x;
    }

    public double getMinY() {
        return y;
    }

    public double getMaxX() {
        return x + width;
    }

    public double getMaxY() {
        return y + height;
    }
}
