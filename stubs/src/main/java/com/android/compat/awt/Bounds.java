// Stand-in for the document engine's AWT port: an integer rectangle (x, y, width, height).
package com.android.compat.awt;

public class Bounds implements Shape {
    public int x, y, width, height;

    public Bounds() {
    }

    public Bounds(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setRect(double x, double y, double width, double height) {
        setBounds((int) x, (int) y, (int) Math.ceil(width), (int) Math.ceil(height));
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean contains(double px, double py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    /** The union of this rectangle and r. */
    public Bounds union(Bounds r) {
        int x1 = Math.min(x, r.x), y1 = Math.min(y, r.y);
        int x2 = Math.max(x + width, r.x + r.width), y2 = Math.max(y + height, r.y + r.height);
        return new Bounds(x1, y1, x2 - x1, y2 - y1);
    }
}
