// Stand-in for the document engine's AWT port: an image buffer holding one Android bitmap.
package com.android.compat.awt.image;

import android.graphics.Bitmap;

public class PageBuffer {
    protected Bitmap bitmap;

    public PageBuffer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public PageBuffer(int width, int height, int type) {
        this(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
    }

    public Bitmap getImage() {
        return bitmap;
    }
}
