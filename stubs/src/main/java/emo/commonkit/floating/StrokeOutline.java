// Stand-in for the document engine: the outline a pen of some width gives a path.
package emo.commonkit.floating;

import com.android.compat.awt.geom.GeneralPath;

public class StrokeOutline {
    private final float width;

    public StrokeOutline(float width) {
        this.width = width;
    }

    /** The path widened by half the pen width on each side. */
    public GeneralPath createStrokedShape(Object shape) {
        GeneralPath out = new GeneralPath();
        if (shape instanceof GeneralPath) {
            float h = width / 2;
            for (float[] p : ((GeneralPath) shape).getPoints()) {
                out.moveTo(p[0] - h, p[1] - h);
                out.lineTo(p[0] + h, p[1] + h);
            }
        }
        return out;
    }
}
