// Stand-in for the document engine: the transparent view of the ink layer; it paints the
// strokes its editor holds and hands it the touches.
package emo.commonkit.floating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CanvasView extends View {
    /** What paints the strokes and takes the touches: the ink layer's stroke editor. */
    public interface InkPainter {
        void drawAll(Canvas canvas, RectF dirtyRect);

        void drawCurrentStroke(Canvas canvas);

        void onTouchEvent(MotionEvent event);

        void setTransform(float offsetX, float offsetY, float scaleX, float scaleY);
    }

    public boolean needsRepaint;
    public boolean fullRedraw;
    private InkPainter editor;

    public CanvasView(Context context, InkPainter editor, boolean sheet) {
        super(context);
        this.editor = editor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        draw(canvas, false);
    }

    /** Paints the committed strokes and the one being drawn. */
    public void draw(Canvas canvas, boolean onlyCanvas) {
        if (editor == null) {
            return;
        }
        editor.drawAll(canvas, null);
        editor.drawCurrentStroke(canvas);
        needsRepaint = false;
        fullRedraw = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (editor == null) {
            return false;
        }
        editor.onTouchEvent(event);
        invalidate();
        return true;
    }

    public void setTransform(float offsetX, float offsetY, float scaleX, float scaleY) {
        if (editor != null) {
            editor.setTransform(offsetX, offsetY, scaleX, scaleY);
        }
        postInvalidate();
    }

    public void updateContent() {
        postInvalidate();
    }

    public void refresh() {
        postInvalidate();
    }

    public void refreshDirty() {
        postInvalidate();
    }

    public void release() {
        editor = null;
    }
}
