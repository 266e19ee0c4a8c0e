package com.synolin.tools;

import android.graphics.Color;

/**
 * Colour texts and alpha for the colour picker.
 */
public class ColorPickerUtil {

    /** "#rrggbb" of a colour, alpha left out. */
    public static String convertToRGB(int color) {
        return String.format("#%06x", color & 0xFFFFFF);
    }

    /** The colour with its alpha set to {@code alpha} (0 transparent, 1 opaque). */
    public static int setAlphaToColor(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
