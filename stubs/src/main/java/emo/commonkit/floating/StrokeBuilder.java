// Stand-in for the document engine: writes the records of one ink stroke. Each record is a tag
// followed by its values; records are put in front, so the last written is read first.
package emo.commonkit.floating;

import com.android.compat.awt.SlideSize;
import com.android.compat.awt.geom.AffineTransform;
import emo.commonkit.floating.codec.BitCoder;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class StrokeBuilder {
    static final int HEADER = 1, COLOR = 2, FLAGS = 3, WIDTH = 4, STYLE = 5, TRANSFORM = 6, LABEL = 7,
            ZOOM = 8, POINTS = 9;

    /** Coordinates are kept in hundredths of a unit. */
    static final float SCALE = 100f;

    private static void put(CodecState state, int tag, long... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BitCoder.encode(out, tag);
        for (long v : values) {
            BitCoder.encode(out, v);
        }
        state.buffer.prepend(out.toByteArray());
    }

    private static long fixed(float v) {
        return Math.round(v * SCALE);
    }

    /** The region the stroke sits in and the handle it was drawn in. */
    public static void writeHeader(CodecState state, StrokeItem item) {
        ShapeRegion r = item.getRegion();
        if (r == null) {
            put(state, HEADER, 0);
            return;
        }
        long index = r.getIndex() instanceof Number ? ((Number) r.getIndex()).longValue() : -1;
        put(state, HEADER, 1, fixed(r.getX()), fixed(r.getY()), fixed(r.getWidth()), fixed(r.getHeight()), index);
    }

    public static void writeColor(CodecState state, StrokeItem item) {
        put(state, COLOR, item.getStroke().getColor());
    }

    public static void writeFlags(CodecState state, StrokeItem item) {
        put(state, FLAGS, item.getStroke().getFlags());
    }

    public static void writeWidth(CodecState state, StrokeItem item) {
        SlideSize style = item.getStroke().getStrokeStyle();
        put(state, WIDTH, style.width, style.height);
    }

    public static void writeStyle(CodecState state, StrokeItem item) {
        AffineTransform style = item.getStroke().getStyle();
        put(state, STYLE, Math.round((style == null ? 1 : style.getScaleX()) * 1000));
    }

    public static void writeTransform(CodecState state, StrokeItem item) {
        put(state, TRANSFORM, item.getStroke().hasTimedPoints() ? 1 : 0);
    }

    public static void writeLabel(CodecState state, StrokeItem item) {
        String label = item.getStroke().getLabel();
        if (label == null) {
            put(state, LABEL, -1);
            return;
        }
        byte[] bytes = label.getBytes(StandardCharsets.UTF_8);
        long[] values = new long[bytes.length + 1];
        values[0] = bytes.length;
        for (int i = 0; i < bytes.length; i++) {
            values[i + 1] = bytes[i];
        }
        put(state, LABEL, values);
    }

    public static void writeZoom(CodecState state, StrokeItem item) {
        ZoomLevel zoom = item.getStroke().getZoom();
        put(state, ZOOM, zoom == null ? 100 : zoom.percent);
    }

    /** The point count, then per point x, y and time, each as the change from the point before. */
    public static void writePoints(CodecState state, StrokeItem item) {
        List<TimedPoint> points = item.getStroke().getPoints();
        int n = points == null ? 0 : points.size();
        long[] values = new long[1 + n * 3];
        values[0] = n;
        long px = 0, py = 0, pt = 0;
        for (int i = 0; i < n; i++) {
            TimedPoint p = points.get(i);
            long x = fixed(p.getX()), y = fixed(p.getY()), t = p.getTime();
            values[1 + i * 3] = x - px;
            values[2 + i * 3] = y - py;
            values[3 + i * 3] = t - pt;
            px = x;
            py = y;
            pt = t;
        }
        put(state, POINTS, values);
    }
}
