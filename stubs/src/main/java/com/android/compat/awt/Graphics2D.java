// Stand-in for the document engine's AWT port: the 2D drawing surface.
package com.android.compat.awt;

public abstract class Graphics2D extends Graphics {
    public void clip(Shape shape) {
        if (shape instanceof Bounds) {
            Bounds b = (Bounds) shape;
            clipRect(b.x, b.y, b.width, b.height);
        }
    }
}
