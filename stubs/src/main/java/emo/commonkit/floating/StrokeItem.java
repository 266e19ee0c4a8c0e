// Stand-in for the document engine: one committed ink stroke with the region it sits in.
package emo.commonkit.floating;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

public class StrokeItem {
    public byte status;
    public boolean flagged;
    private Stroke stroke;
    private ShapeRegion region;
    private Object data;

    public Stroke getStroke() {
        if (stroke == null) {
            stroke = new Stroke();
        }
        return stroke;
    }

    public void setStroke(Object stroke) {
        this.stroke = (Stroke) stroke;
    }

    public ShapeRegion getRegion() {
        return region;
    }

    public void setRegion(ShapeRegion region) {
        this.region = region;
        if (region != null) {
            region.setItem(this);
        }
    }

    public boolean isEmpty() {
        return stroke == null || stroke.getPoints() == null || stroke.getPoints().isEmpty();
    }

    /** The drawing object made of this stroke, once it has one. */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public float getLineWidth() {
        return getStroke().getStrokeStyle().width;
    }

    public boolean intersects(RectF r) {
        return r == null || intersects(r.left, r.top, r.right, r.bottom);
    }

    /** Whether a point of the stroke lies in the rectangle (left, top, right, bottom), in model units. */
    public boolean intersects(float left, float top, float right, float bottom) {
        if (isEmpty()) {
            return false;
        }
        float ox = region == null ? 0 : region.getX(), oy = region == null ? 0 : region.getY();
        List<TimedPoint> points = stroke.getPoints();
        for (TimedPoint p : points) {
            float x = p.getX() + ox, y = p.getY() + oy;
            if (x >= left && x <= right && y >= top && y <= bottom) {
                return true;
            }
        }
        return false;
    }

    public void draw(Canvas canvas, float width) {
        Paint paint = GeometryUtil.createPaint(stroke != null && stroke.isHighlighted() ? 5 : 4,
                getStroke().getColor(), width);
        paint.setStrokeWidth(width);
        getStroke().draw(canvas, paint);
    }
}
