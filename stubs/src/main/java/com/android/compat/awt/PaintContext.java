// Stand-in for the document engine's AWT port: the pixels a paint produces.
package com.android.compat.awt;

import com.android.compat.awt.image.ColorModel;
import com.android.compat.awt.image.Raster;

public interface PaintContext {
    ColorModel getColorModel();

    Raster getRaster(int x, int y, int w, int h);
}
