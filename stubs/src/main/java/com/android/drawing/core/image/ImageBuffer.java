// Stand-in for the document engine's AWT port: a picture's image buffer.
package com.android.drawing.core.image;

import android.graphics.Bitmap;

import com.android.compat.awt.image.PageBuffer;

public class ImageBuffer extends PageBuffer {
    public ImageBuffer(Bitmap bitmap) {
        super(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
