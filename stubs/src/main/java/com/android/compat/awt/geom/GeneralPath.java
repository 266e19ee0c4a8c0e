// Stand-in for the document engine's AWT port: a polyline path (moveTo, lineTo, reset).
package com.android.compat.awt.geom;

import com.android.compat.awt.Shape;
import com.android.compat.awt.Bounds;

import java.util.ArrayList;

public class GeneralPath implements Shape {
    /** Points as x, y pairs; NaN x starts a new sub-path. */
    private final ArrayList<float[]> points = new ArrayList<>();

    public void moveTo(float x, float y) {
        points.add(new float[]{x, y, 1});
    }

    public void lineTo(float x, float y) {
        points.add(new float[]{x, y, 0});
    }

    public void reset() {
        points.clear();
    }

    public ArrayList<float[]> getPoints() {
        return points;
    }

    public Bounds getBounds() {
        Rectangle2D r = getBounds2D();
        int x = (int) Math.floor(r.getMinX()), y = (int) Math.floor(r.getMinY());
        return new Bounds(x, y, (int) Math.ceil(r.getMaxX()) - x, (int) Math.ceil(r.getMaxY()) - y);
    }

    public Rectangle2D getBounds2D() {
        if (points.isEmpty()) {
            return new Rectangle2D(0, 0, 0, 0);
        }
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (float[] pt : points) {
            minX = Math.min(minX, pt[0]);
            minY = Math.min(minY, pt[1]);
            maxX = Math.max(maxX, pt[0]);
            maxY = Math.max(maxY, pt[1]);
        }
        return new Rectangle2D(minX, minY, maxX - minX, maxY - minY);
    }

    /** Whether a segment of the path passes through the rectangle. */
    public boolean intersects(float x, float y, float w, float h) {
        float[] prev = null;
        for (float[] pt : points) {
            if (inside(pt[0], pt[1], x, y, w, h)) {
                return true;
            }
            if (prev != null && pt[2] == 0) {
                // sample the segment; enough for the small rectangles of an eraser
                int steps = (int) Math.ceil(Math.hypot(pt[0] - prev[0], pt[1] - prev[1]) / Math.max(1, Math.min(w, h) / 2));
                for (int s = 1; s < steps; s++) {
                    float t = (float) s / steps;
                    if (inside(prev[0] + (pt[0] - prev[0]) * t, prev[1] + (pt[1] - prev[1]) * t, x, y, w, h)) {
                        return true;
                    }
                }
            }
            prev = pt;
        }
        return false;
    }

    private static boolean inside(float px, float py, float x, float y, float w, float h) {
        return px >= x && py >= y && px <= x + w && py <= y + h;
    }
}
