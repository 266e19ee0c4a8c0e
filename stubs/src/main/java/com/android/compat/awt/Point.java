// Stand-in for the document engine's AWT port: an integer point (x, y).
package com.android.compat.awt;

public class Point {
    public int x, y;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
