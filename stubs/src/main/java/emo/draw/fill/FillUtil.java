// Stand-in for the document engine: fill util: the previews of the shape styles, line styles and
// gradients the shape panels list, each a plain swatch with its word.
package emo.draw.fill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.compat.awt.image.PageBuffer;

import java.util.ArrayList;

public class FillUtil {
    private static final int[] COLORS = {0xFF90CAF9, 0xFFA5D6A7, 0xFFFFCC80, 0xFFEF9A9A, 0xFFCE93D8, 0xFFFFF59D, 0xFFBDBDBD};

    /** The 21 styles of a line (the panels ask for them with focus state 10). */
    public static Object getDefaultFill() { return previews(21, "Style"); }
    /** The 35 shape styles. */
    public static Object getCurrentFill() { return previews(35, "Style"); }
    /** The 18 gradients. */
    public static Object getGradientFill(com.android.compat.awt.Color2[] a0, float[] a1) { return previews(18, "Gradient"); }

    /** Swatches "word 1" to "word n", a colour each (they repeat every seven). */
    private static ArrayList<PageBuffer> previews(int n, String word) {
        ArrayList<PageBuffer> list = new ArrayList<>();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40);
        for (int i = 0; i < n; i++) {
            Bitmap b = Bitmap.createBitmap(240, 112, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.drawColor(COLORS[i % COLORS.length]);
            paint.setColor(0xFF212121);
            c.drawText(word + " " + (i + 1), 120, 70, paint);
            list.add(new PageBuffer(b));
        }
        return list;
    }
}
