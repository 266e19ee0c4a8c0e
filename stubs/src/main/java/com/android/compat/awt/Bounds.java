// Stand-in for the document engine's AWT port: an integer rectangle (x, y, width, height).
package com.android.compat.awt;

public class Bounds implements Shape {
    public int x, y, width, height;

    public Bounds() {
    }

    public Bounds(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setRect(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }
}
