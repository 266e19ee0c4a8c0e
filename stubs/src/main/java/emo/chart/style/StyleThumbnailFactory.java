// Stand-in for the document engine: style thumbnail factory, kept to the members the app calls: the
// chart selected painted in each chart style.
package emo.chart.style;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import emo.graphics.shape.DrawingObject;

import java.util.ArrayList;

public class StyleThumbnailFactory {
    /** The selected chart in each style, small. */
    public static ArrayList<Bitmap> createStyleThumbnails() {
        ArrayList<Bitmap> out = new ArrayList<>();
        DrawingObject chart = emo.chart.control.ChartControl.chart();
        for (int style = 0; chart != null && style <= DrawingObject.STYLE_COLORS.length; style++) {
            DrawingObject o = chart.copy();
            o.chartStyle = style;
            o.rotation = 0;
            Bitmap b = Bitmap.createBitmap(360, Math.max(1, Math.round(360 * o.height / o.width)), Bitmap.Config.ARGB_8888);
            o.paint(new Canvas(b), 360 / o.width);
            out.add(b);
        }
        return out;
    }
}
