// Stand-in for the document engine's AWT port: a block of ARGB pixels.
package com.android.compat.awt.image;

public class Raster {
    protected final int width, height;
    protected final DataBufferInt buffer;

    protected Raster(int width, int height) {
        this.width = width;
        this.height = height;
        this.buffer = new DataBufferInt(width * height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public DataBufferInt getDataBuffer() {
        return buffer;
    }
}
