// Stand-in for the document engine's AWT port: a size (width, height).
package com.android.compat.awt;

public class SlideSize {
    public int width, height;

    public SlideSize() {
    }

    public SlideSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setSize(float width, float height) {
        this.width = Math.round(width);
        this.height = Math.round(height);
    }

    public double getHeight() {
        return height;
    }
}
