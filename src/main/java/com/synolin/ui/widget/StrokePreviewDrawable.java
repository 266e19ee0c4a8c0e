/*
 * Stroke preview drawn with the given color, width and cap. The shared path is either an S-curve
 * made of two quarter-circle arcs or a straight line, laid out in a 100-unit square that PathShape
 * scales to the drawable bounds.
 */
package com.synolin.ui.widget;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

public class StrokePreviewDrawable extends ShapeDrawable {
    private static final float SIZE = 100f;

    private static final Path PATH_1;
    private static final Path PATH_2;

    static {
        // The radius reaches from centers at the quarter points to the midline, so the first arc
        // runs below it from (0, 50) to (50, 50) and the second runs above it from (50, 50) to
        // (100, 50).
        float r = PointF.length(SIZE / 4f, SIZE / 4f);
        RectF rt = new RectF(0f, 0f, 2f * r, 2f * r);
        Path path = new Path();
        rt.offsetTo(SIZE / 4f - r, SIZE / 4f - r);
        path.addArc(rt, 45f, 90f);
        rt.offsetTo(SIZE * 3 / 4f - r, SIZE * 3 / 4f - r);
        path.addArc(rt, 225f, 90f);
        PATH_1 = path;

        path = new Path();
        path.moveTo(0f, SIZE / 2f);
        path.lineTo(SIZE, SIZE / 2f);
        PATH_2 = path;

        Matrix matrix = new Matrix();
        // Shrinks both paths to 60% about the center, leaving a margin.
        matrix.setScale(0.6f, 0.6f, SIZE/2f, SIZE/2f);
        PATH_1.transform(matrix);
        PATH_2.transform(matrix);
    }

    public StrokePreviewDrawable(int strokeType, int color, float width, int previewSize) {
        super(new PathShape(strokeType == 0 ? PATH_1 : PATH_2, SIZE, SIZE));
        if (previewSize > 0) {
            setIntrinsicWidth(previewSize);
            setIntrinsicHeight(previewSize);
        }

        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(strokeType == 0 ? Paint.Cap.ROUND : Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The width is in the 100-unit path space, because PathShape scales the canvas before
        // drawing.
        paint.setStrokeWidth(width);
        paint.setColor(color);
    }
}
