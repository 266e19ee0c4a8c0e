// Stand-in for the document engine's AWT port: a raster whose pixels may be written.
package com.android.compat.awt.image;

public class WritableRaster extends Raster {
    public WritableRaster(int width, int height) {
        super(width, height);
    }
}
