// Stand-in for the document engine: stroke item, kept to the members the app calls.
package emo.commonkit.floating;

import android.graphics.Canvas;
import android.graphics.RectF;

public class StrokeItem {
    public byte status;
    public boolean flagged;
    public StrokeItem() {}
    public ShapeRegion getRegion() { return null; }
    public boolean isEmpty() { return false; }
    public void setRegion(ShapeRegion a0) { }
    public void setStroke(Object a0) { }
    public Object getData() { return null; }
    public boolean intersects(RectF a0) { return false; }
    public boolean intersects(float a0, float a1, float a2, float a3) { return false; }
    public void draw(Canvas a0, float a1) { }
    public float getLineWidth() { return 0; }
}
