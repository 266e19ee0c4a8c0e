// Stand-in for the document engine's AWT port: a drawing surface that keeps its clip rectangle.
package com.android.compat.awt;

public abstract class Graphics {
    protected Bounds clip;

    public Bounds getClipBounds() {
        return clip == null ? null : new Bounds(clip.x, clip.y, clip.width, clip.height);
    }

    public void setClip(int x, int y, int width, int height) {
        clip = new Bounds(x, y, width, height);
    }

    public void setClip(Shape shape) {
        clip = shape instanceof Bounds ? (Bounds) shape : null;
    }

    public void clipRect(int x, int y, int width, int height) {
        if (clip == null) {
            setClip(x, y, width, height);
            return;
        }
        int x1 = Math.max(clip.x, x), y1 = Math.max(clip.y, y);
        int x2 = Math.min(clip.x + clip.width, x + width), y2 = Math.min(clip.y + clip.height, y + height);
        clip = new Bounds(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
    }
}
