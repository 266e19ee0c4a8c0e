// Stand-in for the document engine's AWT port: the int pixel array of a raster.
package com.android.compat.awt.image;

public class DataBufferInt {
    private final int[] data;

    public DataBufferInt(int size) {
        data = new int[size];
    }

    public int[] getData() {
        return data;
    }
}
