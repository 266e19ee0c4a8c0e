// Stand-in for the document engine's AWT port: the page image buffer under its short name.
package com.android.a.a.e;

import android.graphics.Bitmap;

import com.android.compat.awt.image.PageBuffer;

public class e extends PageBuffer {
    public e(Bitmap bitmap) {
        super(bitmap);
    }
}
