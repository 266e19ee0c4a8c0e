// Stand-in for the document engine: geometry helpers of the ink layer.
package emo.commonkit.floating;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.android.compat.awt.Bounds;
import com.android.compat.awt.geom.AffineTransform;
import emo.core.shape.ShapeObject;

import java.util.ArrayList;
import java.util.List;

public class GeometryUtil {
    /** Pointer travel, in model units, below which an eraser move or a stroke move is skipped. */
    public static double eraseDistance = 4;
    public static double moveDistance = 2;

    public static void reset() {
    }

    /** A pen width in points to pixels. */
    public static float scaleWidth(float width) {
        return width * 96f / 72f;
    }

    /** Keeps the box at non-negative coordinates. */
    public static void clampBounds(Bounds bounds) {
        if (bounds != null && (bounds.x < 0 || bounds.y < 0)) {
            bounds.setBounds(Math.max(0, bounds.x), Math.max(0, bounds.y), bounds.width, bounds.height);
        }
    }

    /** The polyline through the stroke's points. */
    public static Path buildPath(Object stroke) {
        Path path = new Path();
        List<TimedPoint> points = stroke == null ? null : ((Stroke) stroke).getPoints();
        int n = points == null ? 0 : points.size();
        for (int i = 0; i < n; i++) {
            TimedPoint p = points.get(i);
            if (i == 0) {
                path.moveTo(p.getX(), p.getY());
            } else {
                path.lineTo(p.getX(), p.getY());
            }
        }
        return path;
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    public static StrokeOutline createStroke(float width) {
        return new StrokeOutline(width);
    }

    public static AffineTransform currentStyle() {
        return new AffineTransform();
    }

    /** Maps a model rectangle to view pixels, grown by the margin. */
    public static void mapToClip(RectF src, Rect dst, float offsetX, float offsetY, float scaleX, float scaleY,
                                 int margin) {
        dst.set((int) Math.floor(src.left * scaleX + offsetX) - margin,
                (int) Math.floor(src.top * scaleY + offsetY) - margin,
                (int) Math.ceil(src.right * scaleX + offsetX) + margin,
                (int) Math.ceil(src.bottom * scaleY + offsetY) + margin);
    }

    /** The paint of a pen (tool 4) or highlighter (tool 5). */
    public static Paint createPaint(int toolType, int color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(toolType == 5 ? Paint.Cap.SQUARE : Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(scaleWidth(width));
        return paint;
    }

    /** A view coordinate to the model. */
    public static float toModel(float v, float offset, float scale) {
        return scale == 0 ? v - offset : (v - offset) / scale;
    }

    /** The direction from the first point to the second, 0 to 2 pi. */
    public static double angle(float x1, float y1, float x2, float y2) {
        double a = Math.atan2(y2 - y1, x2 - x1);
        return a < 0 ? a + 2 * Math.PI : a;
    }

    /** The width under a pressure of 0 to 1023: half the width at no pressure, all of it at full. */
    public static int pressureWidth(float width, long pressure) {
        return Math.round(width * (0.5f + 0.5f * Math.min(1023, Math.max(0, pressure)) / 1023f));
    }

    public static boolean isStroke(ShapeObject shape) {
        return shape != null && shape.getShapeType() == 1001;
    }

    public static void addStrokes(ArrayList<StrokeItem> items, ShapeObject shape) {
    }
}
