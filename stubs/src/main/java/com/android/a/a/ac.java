// Stand-in for the document engine's AWT port: the integer point under its other short name.
package com.android.a.a;

public class ac extends com.android.compat.awt.ac {
    public ac(int x, int y) {
        super(x, y);
    }
}
