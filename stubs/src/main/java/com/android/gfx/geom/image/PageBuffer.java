// Stand-in for the document engine's AWT port: the page image buffer under its export name.
package com.android.gfx.geom.image;

public class PageBuffer extends com.android.compat.awt.image.PageBuffer {
    public PageBuffer(int width, int height, int type) {
        super(width, height, type);
    }
}
