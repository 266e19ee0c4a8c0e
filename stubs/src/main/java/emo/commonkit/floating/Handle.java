// Stand-in for the document engine: handle, kept to the members the app calls.
package emo.commonkit.floating;

import android.graphics.RectF;

public class Handle {
    public Object index;
    public RectF bounds;
    public Handle(float a0, float a1, float a2, float a3, Object a4) {}
    public void adjust(Object a0) { }
}
