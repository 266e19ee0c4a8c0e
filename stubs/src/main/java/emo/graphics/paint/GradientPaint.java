// Stand-in for the document engine: gradient paint, kept to the members the app calls.
package emo.graphics.paint;

import com.android.compat.awt.Bounds;

public class GradientPaint implements com.android.awt.graphics.Paint {
    public GradientPaint(int a0, Bounds a1, float[] a2, Object a3, int[] a4, boolean a5, boolean a6, int a7, int a8) {}
}
