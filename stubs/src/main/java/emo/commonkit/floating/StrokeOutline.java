// Stand-in for the document engine: the outline a pen of some width gives a path.
package emo.commonkit.floating;

import com.android.a.a.d.i;

public class StrokeOutline {
    private final float width;

    public StrokeOutline(float width) {
        this.width = width;
    }

    /** The path widened by half the pen width on each side. */
    public i a(Object shape) {
        i out = new i();
        if (shape instanceof i) {
            float h = width / 2;
            for (float[] p : ((i) shape).getPoints()) {
                out.a(p[0] - h, p[1] - h);
                out.b(p[0] + h, p[1] + h);
            }
        }
        return out;
    }
}
