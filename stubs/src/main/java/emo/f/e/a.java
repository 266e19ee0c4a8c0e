// Stand-in for the document engine: shape-size unit conversions under their short names.
package emo.f.e;

import emo.commonkit.UnitConverter;

public class a {
    /** Pixels to centimetres, as the size fields show them. */
    public static double a(float px) {
        return px / UnitConverter.DPI * 2.54;
    }

    /** Centimetres to points. */
    public static double b(float cm) {
        return cm / 2.54 * 72;
    }

    /** Points to pixels. */
    public static double e(float pt) {
        return pt * UnitConverter.DPI / 72;
    }
}
