// Stand-in for the document engine: fill util: the previews of the shape styles, line styles and
// gradients the shape panels list, each a plain swatch with its word (a style drawn in its fill and outline).
package emo.draw.fill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.compat.awt.image.PageBuffer;

import emo.graphics.shape.DrawingObject;

import java.util.ArrayList;

public class FillUtil {
    /** The 21 styles of a line (the panels ask for them with focus state 10). */
    public static Object getDefaultFill() { return previews(DrawingObject.LINE_STYLES, "Style", true); }
    /** The 35 shape styles. */
    public static Object getCurrentFill() { return previews(DrawingObject.SHAPE_STYLES, "Style", false); }
    /** The 18 gradients. */
    public static Object getGradientFill(com.android.compat.awt.Color2[] a0, float[] a1) { return previews(18, "Gradient", null); }

    /** Swatches "word 1" to "word n": each line or shape style's fill and outline (null: each gradient). */
    private static ArrayList<PageBuffer> previews(int n, String word, Boolean line) {
        ArrayList<PageBuffer> list = new ArrayList<>();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40);
        for (int i = 0; i < n; i++) {
            Bitmap b = Bitmap.createBitmap(240, 112, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            if (line == null) {
                // a gradient within a margin, where a checked item's background shows
                Paint g = new Paint();
                g.setShader(DrawingObject.gradientShader(i, 240, 112));
                c.drawRect(8, 8, 232, 104, g);
            }
            if (line != null) {
                c.drawColor(0xFFFFFFFF);
                DrawingObject o = new DrawingObject(DrawingObject.SHAPE);
                o.preset = line ? "line" : "rect";
                o.width = line ? 200 : 224;
                o.height = line ? 0 : 96;
                o.setPresetStyle(i, line);
                o.lineWidth *= 2;
                c.save();
                c.translate(line ? 20 : 8, line ? 100 : 8);
                o.paint(c, 1);
                c.restore();
            }
            paint.setColor(0xFF212121);
            c.drawText(word + " " + (i + 1), 120, 70, paint);
            list.add(new PageBuffer(b));
        }
        return list;
    }
}
