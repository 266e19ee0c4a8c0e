// Stand-in for the document engine: reads one record of an encoded ink stroke back into an item.
package emo.commonkit.floating;

import com.android.awt.geom.point.Point2D;
import com.android.compat.awt.SlideSize;
import emo.commonkit.floating.codec.BitCoder;
import emo.commonkit.floating.codec.BitWriter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StrokeChecker {
    /** 0 when the record was read, 2 when it is unknown or cut short. */
    public static byte readRecord(CodecState state, StrokeItem item) {
        BitWriter in = state.buffer;
        int tag = (int) BitCoder.readValue(in);
        Stroke stroke = item.getStroke();
        switch (tag) {
            case StrokeBuilder.HEADER:
                if (BitCoder.readValue(in) == 1) {
                    float x = next(in) / StrokeBuilder.SCALE, y = next(in) / StrokeBuilder.SCALE;
                    float w = next(in) / StrokeBuilder.SCALE, h = next(in) / StrokeBuilder.SCALE;
                    long index = BitCoder.readValue(in);
                    ShapeRegion region = new ShapeRegion(null, index < 0 ? 0 : (int) index);
                    region.setBounds(x, y, w, h);
                    item.setRegion(region);
                }
                break;
            case StrokeBuilder.COLOR:
                stroke.setColor((int) BitCoder.readValue(in));
                break;
            case StrokeBuilder.FLAGS:
                stroke.setFlags((int) BitCoder.readValue(in));
                break;
            case StrokeBuilder.WIDTH:
                int a = (int) BitCoder.readValue(in);
                stroke.setStrokeStyle(new SlideSize(a, (int) BitCoder.readValue(in)));
                break;
            case StrokeBuilder.STYLE:
                BitCoder.readValue(in);
                stroke.setStyle(GeometryUtil.currentStyle());
                break;
            case StrokeBuilder.TRANSFORM:
                BitCoder.readValue(in);
                break;
            case StrokeBuilder.LABEL:
                int len = (int) BitCoder.readValue(in);
                if (len >= 0) {
                    byte[] bytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        bytes[i] = (byte) BitCoder.readValue(in);
                    }
                    stroke.setLabel(new String(bytes, StandardCharsets.UTF_8));
                }
                break;
            case StrokeBuilder.ZOOM:
                int percent = (int) BitCoder.readValue(in);
                if (percent != 100) {
                    stroke.setZoom(new ZoomLevel(percent));
                }
                break;
            case StrokeBuilder.POINTS:
                int n = (int) BitCoder.readValue(in);
                if (n < 0) {
                    return 2;
                }
                List<TimedPoint> points = new ArrayList<>(n);
                long x = 0, y = 0, t = 0;
                for (int i = 0; i < n; i++) {
                    x += BitCoder.readValue(in);
                    y += BitCoder.readValue(in);
                    t += BitCoder.readValue(in);
                    points.add(new TimedPoint(new Point2D.Float(x / StrokeBuilder.SCALE,
                            y / StrokeBuilder.SCALE), t));
                }
                stroke.setPoints(points);
                break;
            default:
                return 2;
        }
        return in.position() > in.length() ? (byte) 2 : 0;
    }

    private static long next(BitWriter in) {
        return BitCoder.readValue(in);
    }
}
