// Stand-in for the document engine's AWT port: an integer point.
package com.android.awt.geom;

public class IntPoint {
    public int x, y;

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
