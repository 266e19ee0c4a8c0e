package com.synolin.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures no larger than the screen needs.
 */
public class ImageUtils {

    /**
     * Decodes the file subsampled by the largest power of two that keeps it at least
     * reqW x reqH; null when it isn't a picture.
     */
    public static Bitmap decodeFile(String path, int reqW, int reqH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (reqW > 0 && reqH > 0) {
            while (options.outWidth / (sample * 2) >= reqW && options.outHeight / (sample * 2) >= reqH) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
