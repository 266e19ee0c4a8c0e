// Stand-in for the document engine: an area strokes may be drawn in (a page of a text document).
package emo.commonkit.floating;

import android.graphics.RectF;

public class Handle {
    public Object index;
    public RectF bounds;

    public Handle(float x, float y, float width, float height, Object index) {
        this.index = index;
        bounds = new RectF(x, y, x + width, y + height);
    }

    /** Grows the area by the amount on every side. */
    public void adjust(Object amount) {
        float d = ((Number) amount).floatValue();
        bounds.inset(-d, -d);
    }
}
