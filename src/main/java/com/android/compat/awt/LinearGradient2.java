/*
 * Produces rasters for a two-color linear gradient in device space. The constructor maps the
 * gradient axis through the transform and precomputes fixed-point steps, so a pixel's position
 * along p0→p1 is a linear function of x and y. buildLookup fills a 256-entry color ramp, mirrored
 * to 512 entries when cyclic. getRaster walks each row by adding the steps, drops the 8 fraction
 * bits, and then either wraps the index with a mask (cyclic) or clamps it to the end colors.
 */
package com.android.compat.awt;

import com.android.compat.awt.geom.AffineTransform;
import com.android.compat.awt.geom.Point2D;
import com.android.compat.awt.image.ColorModel;
import com.android.compat.awt.image.DataBufferInt;
import com.android.compat.awt.image.Raster;
import com.android.compat.awt.image.WritableRaster;

class LinearGradient2 implements PaintContext {

    /**
     * One ramp has 256 entries, from color0 toward color1.
     */
    static int GRADIENT_SIZE = 1 << 8;

    /**
     * 511 indexes the doubled cyclic table, so positions repeat every 512 steps and the ramp runs
     * forward and then back.
     */
    static int GRADIENT_MASK = GRADIENT_SIZE * 2 - 1;

    int[] colorLookup;

    ColorModel colorModel;

    int color0;

    int color1;

    boolean cyclic;

    int stepX;

    int stepY;

    int originOffset;

    static double EPSILON = 1e-10;

    /**
     * The cm argument is not used. The default RGB model is always used.
     */
    LinearGradient2(ColorModel cm, AffineTransform xform, Point2D p0, Color2 color0, Point2D p1, Color2 color1, boolean cycle) {
        cyclic = cycle;
        colorModel = ColorModel.getRGBdefault();
        this.color0 = color0.getRGB();
        this.color1 = color1.getRGB();

        // vector p0->p1
        double xc = p1.getX() - p0.getX();
        double yc = p1.getY() - p0.getY();

        // v0 is the start point in device space. The two direction vectors are moved with
        // deltaTransform, which ignores translation.
        Point2D v0 = xform.transform(p0, null);
        // v1c is v0c rotated: {yc,-xc}
        Point2D v0c = new Point2D.Double(xc, yc);
        Point2D v1c = new Point2D.Double(yc, -xc);

        xform.deltaTransform(v0c, v0c);
        xform.deltaTransform(v1c, v1c);
        // det is the cross product of the axis and its perpendicular in device space. It is near
        // zero when p0 equals p1 or when the transform collapses the plane. In that case all steps
        // are 0, so every pixel reads index 0, which is color0.
        double det = v0c.getX() * v1c.getY() - v0c.getY() * v1c.getX();
        if (Math.abs(det) < EPSILON) {
            stepX = stepY = originOffset = 0;
            colorLookup = new int[1];
            colorLookup[0] = this.color0;
            return;
        }
        // The scale makes rx equal to t·256·256, where t is the fraction along p0→p1. At t=0.5, rx
        // is 32768 and the index is 128.
        double mul = GRADIENT_SIZE * 256 / det;
        // compute matrix elements
        stepX = (int) (mul * v1c.getX());
        stepY = (int) (mul * v1c.getY());
        originOffset = (int) (mul * (v0.getX() * v1c.getY() - v0.getY() * v1c.getX()));
        buildLookup();
    }

    void buildLookup() {
        double a0 = (color0 >> 24) & 0xff;
        double r0 = (color0 >> 16) & 0xff;
        double g0 = (color0 >> 8) & 0xff;
        double b0 = color0 & 0xff;
        // Each channel advances by 1/256 of its difference per entry and is truncated. For a
        // channel going from 0 to 255, entry 128 is 127.5, which truncates to 127, and entry 255
        // stops short of 255. The clamped path uses color1 itself at and beyond the end.
        double step = 1.0 / GRADIENT_SIZE;
        double a = ((color1 >> 24) & 0xff) - a0;
        double r = ((color1 >> 16) & 0xff) - r0;
        double g = ((color1 >> 8) & 0xff) - g0;
        double b = (color1 & 0xff) - b0;
        a *= step;
        r *= step;
        g *= step;
        b *= step;

        colorLookup = new int[cyclic ? GRADIENT_SIZE * 2 : GRADIENT_SIZE];

        for (int i = 0; i < GRADIENT_SIZE; i++) {
            colorLookup[i] = ((int) a0 << 24) | ((int) r0 << 16) | ((int) g0 << 8) | (int) b0;
            a0 += a;
            r0 += r;
            g0 += g;
            b0 += b;
        }
        if (cyclic) {
            for (int i = 0; i < GRADIENT_SIZE; i++) {
                // Mirroring sets entry 511-i to entry i, so entries 256..511 run from the color1
                // end back toward color0.
                colorLookup[2 * GRADIENT_SIZE - 1 - i] = colorLookup[i];
            }
        }

    }

    @Override
    public ColorModel getColorModel() {
        return colorModel;
    }

    @Override
    public Raster getRaster(int x, int y, int w, int h) {
        // A new raster is allocated on every call.
        WritableRaster raster = colorModel.createCompatibleWritableRaster(w, h);
        int items[] = ((DataBufferInt) raster.getDataBuffer()).getData();
        // rx is the fixed-point axis position of the first pixel. Each step right adds stepY. At
        // the end of a row, dy takes back the w steps already added and moves one row down, which
        // in y changes rx by -stepX.
        int rx = x * stepY - y * stepX - originOffset;
        int dx = stepY;
        int dy = -w * stepY - stepX;
        int i = 0;
        int d = 0;
        int index = 0;
        if (cyclic) {
            for (; i < h; i++) {
                for (int j = 0; j < w; j++) {
                    // The arithmetic shift floors negative positions. The mask then still gives an
                    // index in 0..511, so positions before p0 keep cycling.
                    d = rx >> 8;
                    items[index++] = colorLookup[d & GRADIENT_MASK];
                    rx += dx;
                }
                rx += dy;
            }
        } else {
            for (; i < h; i++) {
                for (int j = 0; j < w; j++) {
                    d = rx >> 8;
                    if (d < 0) {
                        items[index] = color0;
                    } else if (d >= GRADIENT_SIZE) {
                        items[index] = color1;
                    } else {
                        items[index] = colorLookup[d];
                    }
                    rx += dx;
                    index++;
                }
                rx += dy;
            }
        }

        return raster;
    }
}
