// Stand-in for the document engine: layer manager, kept to the members the app calls.
package emo.commonkit.floating;

import android.graphics.Bitmap;
import java.util.List;

public class LayerManager {
    public List items;
    public LayerManager(Object a0) {}
    public void setStyle(int a0, int a1, float a2) { }
    public void flushPending() { }
    public void release() { }
    public void setHandles(Handle[] a0) { }
    public void setTouchOffset(float a0, float a1) { }
    public void setTouchOffset(int a0, int a1) { }
    public void setMode(int a0) { }
    public void setView(CanvasView a0) { }
    public void setCacheBitmap(Bitmap a0) { }
    public int getMode() { return 0; }
}
