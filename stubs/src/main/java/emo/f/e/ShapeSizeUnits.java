// Stand-in for the document engine: shape-size unit conversions.
package emo.f.e;

import emo.commonkit.UnitConverter;

public class ShapeSizeUnits {
    /** Pixels to centimetres, as the size fields show them. */
    public static double pixelsToCm(float px) {
        return px / UnitConverter.DPI * 2.54;
    }

    /** Centimetres to points. */
    public static double cmToPoints(float cm) {
        return cm / 2.54 * 72;
    }

    /** Points to pixels. */
    public static double pointsToPixels(float pt) {
        return pt * UnitConverter.DPI / 72;
    }
}
