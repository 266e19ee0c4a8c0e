// Stand-in for the document engine: canvas view, kept to the members the app calls.
package emo.commonkit.floating;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class CanvasView extends View {
    public boolean needsRepaint;
    public boolean fullRedraw;
    public CanvasView(Context a0, LayerManager a1, boolean a2) { super(a0); }
    public void draw(Canvas a0, boolean a1) { }
    public void release() { }
    public void setTransform(float a0, float a1, float a2, float a3) { }
    public void setTransform(int a0, int a1, float a2, float a3) { }
    public void updateContent() { }
    public void refresh() { }
    public void refreshDirty() { }
}
