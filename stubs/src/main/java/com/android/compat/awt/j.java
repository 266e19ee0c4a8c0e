// Stand-in for the document engine's AWT port: SlideSize under its short name (a = width, b = height).
package com.android.compat.awt;

public class j extends SlideSize {
    public int a, b;

    public j() {
    }

    public j(int width, int height) {
        super(width, height);
        a = width;
        b = height;
    }

    public double a() {
        return b;
    }
}
