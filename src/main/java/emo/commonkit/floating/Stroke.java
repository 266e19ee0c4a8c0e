/*
 * Holds one ink stroke as a list of TimedPoints, with its color, flag bits, width, transform,
 * label and zoom. Points come in through addPoint or setPoints, and either one marks the stroke as
 * timed once any point has a non-zero time. buildPath computes a bounds box widened by the stroke
 * width, but only while dirty is false, and it sets dirty true afterwards. setStrokeStyle and
 * setPoints clear dirty again. draw paints the android Path that getPath builds once through
 * GeometryUtil and then caches. The segments list is separate from the points, exists only after
 * clearSegments, and is used only for hit testing.
 */
package emo.commonkit.floating;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.android.awt.geom.point.Point2D;
import com.android.compat.awt.Bounds;
import com.android.compat.awt.SlideSize;
import com.android.compat.awt.geom.AffineTransform;
import com.android.compat.awt.geom.GeneralPath;

import java.util.ArrayList;
import java.util.List;

public class Stroke {
    private int color;
    private int flags;
    /**
     * Goes true when a point with a non-zero time is added, and nothing in this class sets it back
     * to false, not even reset.
     */
    private boolean timed;
    private SlideSize strokeStyle;
    private List<TimedPoint> points;
    private ArrayList<GeneralPath> segments;
    private String label;
    /**
     * While true, buildPath returns at once. The constructor and buildPath set it true;
     * setStrokeStyle and setPoints set it false.
     */
    private boolean dirty;
    private Path path;
    /**
     * Set on the first getPath call, after which getPath returns path as it stands. reset nulls
     * path but leaves this flag set, so getPath then returns null.
     */
    private boolean pathCached;
    private Bounds bounds;
    private ZoomLevel zoom;
    private AffineTransform style;

    public Stroke() {
        dirty = true;
        zoom = null;
        style = new AffineTransform();
        points = new ArrayList<>();
    }

    /**
     * Afterwards points is null, so addPoint and addMidpoint need setPoints to run first.
     */
    protected void reset() {
        if (points != null) {
            points.clear();
            points = null;
        }
        path = null;
        if (segments != null) {
            segments.clear();
            segments = null;
        }
    }

    protected void setColor(int color) {
        this.color = color;
    }

    /**
     * Example: flags 1 with setFlag(4, true) gives 5, so isHighlighted becomes true. setFlag(4,
     * false) then gives 1 again.
     */
    protected void setFlag(int f, boolean bool) {
        // With bool false the bits are cleared.
        flags = bool ? f | flags : flags & ~f;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (paint == null || getPath() == null) {
            return;
        }
        paint.setColor(color);
        // Only highlighted strokes set a width; other strokes draw with whatever width the paint
        // already has.
        if (isHighlighted()) {
            paint.setStrokeWidth(
                    GeometryUtil.scaleWidth(
                            getStrokeStyle().width));
        }
        // Draws the field, which the getPath call in the guard above has already filled.
        canvas.drawPath(path, paint);
    }

    protected void setStyle(AffineTransform style) {
        this.style = style;
    }

    /**
     * Segments added before clearSegments has created the list are dropped, and so are null
     * segments.
     */
    protected void addSegment(GeneralPath segment) {
        if (segments != null && segment != null) {
            segments.add(segment);
        }
    }

    protected void setStrokeStyle(SlideSize strokeStyle) {
        this.strokeStyle = strokeStyle;
        dirty = false;
    }

    protected void setZoom(ZoomLevel zoom) {
        this.zoom = zoom;
    }

    protected void addPoint(TimedPoint p) {
        points.add(p);
        if (!timed && p.getTime() != 0) {
            timed = true;
        }
    }

    protected void setLabel(String label) {
        this.label = label;
    }

    /**
     * The caller's list itself is stored, so later changes to it show up here. The scan stops at
     * the first point with a non-zero time.
     */
    public void setPoints(List<TimedPoint> points) {
        this.points = points;
        if (!timed) {
            int n = points.size();
            for (int i = 0; i < n; i++) {
                if (points.get(i).getTime() != 0) {
                    timed = true;
                    break;
                }
            }
        }
        dirty = false;
    }

    /**
     * Each segment is tested against a rectangle whose origin is the start minus the base and
     * whose size is end minus start. Example: start (10,10), end (14,13) and base (2,2) give the
     * rectangle (8,8,4,3).
     */
    protected boolean intersectsSegment(
            float startX, float startY, float endX,
            float endY, float baseX, float baseY) {
        if (segments == null) {
            return false;
        }
        int n = segments.size();
        int i = 0;
        for (; i < n; i++) {
            if (segments.get(i) != null &&
                    segments.get(i).intersects(startX - baseX, startY - baseY,
                            endX - startX, endY - startY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs at least two points. The new point goes in at index 1 with time 1023, so (0,0),(4,2)
     * becomes (0,0),(2,1),(4,2). It is inserted straight into the list, so the timed flag is not
     * updated.
     */
    protected void addMidpoint() {
        TimedPoint p1 = points.get(0);
        TimedPoint p2 = points.get(1);
        points.add(1, new TimedPoint(
                new Point2D.Float(
                        (p1.getX() + p2.getX()) / 2,
                        (p1.getY() + p2.getY()) / 2),
                1023));
    }

    protected void setFlags(int flags) {
        this.flags = flags;
    }

    public List<TimedPoint> getPoints() {
        return points;
    }

    protected boolean hasTimedPoints() {
        return timed;
    }

    // Computes the bounds of the polyline, widened by the stroke width
    protected void buildPath() {
        if (dirty) {
            return;
        }
        int n = points == null ? 0 : points.size();
        if (n == 0) {
            return;
        }
        // Only the X scale is read, and it is applied to both x and y. A null transform gives 1.
        float scale = style == null ? 1 : (float) style.getScaleX();

        GeneralPath full = new GeneralPath();
        Point2D.Float position = points.get(0).getPosition();
        float x = position.x * scale;
        float y = position.y * scale;
        full.moveTo(x, y);
        GeneralPath one = null;
        for (int i = 1; i < n; i++) {
            if (one == null) {
                one = new GeneralPath();
            } else {
                one.reset();
            }
            one.moveTo(x, y);
            position = points.get(i).getPosition();
            x = position.x * scale;
            y = position.y * scale;
            one.lineTo(x, y);
            full.lineTo(x, y);
        }
        // Calling getStrokeStyle first makes strokeStyle non-null before the direct field reads
        // below. Half the width moves the origin out and the full width is added to the size, so
        // each side grows by half. Example: box (10,20,30,40) with width 6 becomes (7,17,36,46).
        float width = getStrokeStyle().width / 2F;
        bounds = full.getBounds();
        bounds.setRect(
                bounds.getX() - width,
                bounds.getY() - width,
                bounds.getWidth() + strokeStyle.width,
                bounds.getHeight() + strokeStyle.width);
        GeometryUtil.clampBounds(bounds);
        dirty = true;
    }

    protected Bounds getBounds() {
        return bounds;
    }

    protected int getColor() {
        return color;
    }

    protected int getFlags() {
        return flags;
    }

    protected boolean isHighlighted() {
        // Tests bit 2 (value 4), which StrokeEditor sets for tool type 5.
        return (flags >> 2 & 0x1) == 1;
    }

    protected ZoomLevel getZoom() {
        return zoom;
    }

    public SlideSize getStrokeStyle() {
        // A default SlideSize is created on first use and kept.
        if (strokeStyle == null) {
            strokeStyle = new SlideSize();
        }
        return strokeStyle;
    }

    protected AffineTransform getStyle() {
        return style;
    }

    protected String getLabel() {
        return label;
    }

    public Path getPath() {
        if (!pathCached) {
            path = GeometryUtil.buildPath(this);
            pathCached = true;
        }
        return path;
    }

    protected void clearSegments() {
        if (segments == null) {
            segments = new ArrayList<>();
        } else {
            segments.clear();
        }
    }

    /**
     * Needs at least three points.
     */
    public boolean hasEnoughPoints() {
        return points != null && points.size() > 2;
    }
}
