// Stand-in for the document engine's AWT port: SlideSize under its other short name.
package com.android.a.a;

public class j extends com.android.compat.awt.j {
    public j(int width, int height) {
        super(width, height);
    }
}
