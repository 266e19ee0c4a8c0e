// Stand-in for the document engine's AWT port: an integer point (a = x, b = y).
package com.android.compat.awt;

public class ac {
    public int a, b;

    public ac() {
    }

    public ac(int x, int y) {
        a = x;
        b = y;
    }
}
