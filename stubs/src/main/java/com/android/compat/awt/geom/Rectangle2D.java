// Stand-in for the document engine's AWT port: a rectangle with double coordinates.
package com.android.compat.awt.geom;

public class Rectangle2D {
    public double x, y, width, height;
}
