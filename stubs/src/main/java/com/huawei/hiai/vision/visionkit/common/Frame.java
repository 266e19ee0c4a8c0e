// Stand-in for the Huawei HiAI vision frame: the picture handed to a detector.
package com.huawei.hiai.vision.visionkit.common;

import android.graphics.Bitmap;

public class Frame {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The picture the engine reads; the local engine takes any size, so it is the bitmap itself. */
    public Bitmap getTargetBitmap() {
        return bitmap;
    }
}
