package com.synolin.tools;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class TiffImageUtils {

    /**
     * TIFF解析未实现，始终返回空列表
     */
    public static List<Bitmap> decodeTIFF(String filePath, int pageWidth, int margin) {
        // Each call returns a new list, so callers may fill it freely.
        List<Bitmap> bitmaps = new ArrayList<>();
        return bitmaps;
    }
}
