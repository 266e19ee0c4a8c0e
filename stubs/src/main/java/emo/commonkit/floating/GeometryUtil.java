// Stand-in for the document engine: geometry util, kept to the members the app calls.
package emo.commonkit.floating;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import emo.core.shape.ShapeObject;
import java.util.ArrayList;

public class GeometryUtil {
    public static double eraseDistance;
    public static double moveDistance;
    public static void reset() { }
    public static float scaleWidth(float a0) { return 0; }
    public static void clampBounds(com.android.compat.awt.ae a0) { }
    public static Path buildPath(Object a0) { return null; }
    public static double distance(float a0, float a1, float a2, float a3) { return 0; }
    public static StrokeOutline createStroke(float a0) { return new StrokeOutline(a0); }
    public static com.android.a.a.d.a currentStyle() { return null; }
    public static void mapToClip(RectF a0, Rect a1, float a2, float a3, float a4, float a5, int a6) { }
    public static Paint createPaint(int a0, int a1, float a2) { return null; }
    public static float toModel(float a0, float a1, float a2) { return 0; }
    public static double angle(float a0, float a1, float a2, float a3) { return 0; }
    public static int pressureWidth(float a0, long a1) { return 0; }
    public static boolean isStroke(ShapeObject a0) { return false; }
    public static void addStrokes(ArrayList<StrokeItem> a0, ShapeObject a1) { }
}
