// Stand-in for the document engine: base gesture handler of a slide view: it keeps the view and its
// mediator and turns the view's touches into its gestures (down, up, tap, double tap, scroll, fling, long press).
package emo.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import emo.api.shape.ShapeView;
import emo.core.shape.ShapeObject;
import emo.doors.edit.EditGroup;
import emo.draw.control.ViewMediator;
import emo.presentation.view.PageView;

public class BaseGestureHandler extends GestureDetector.SimpleOnGestureListener {
    public PageView shapeView;
    public InsertObject currentInsertObject;
    public ViewMediator shapeMediator;
    public ShapeObject video;
    public GestureMessage message = new GestureMessage();
    private GestureDetector detector;

    public BaseGestureHandler(ShapeView a0) {
        shapeView = (PageView) a0;
        shapeMediator = shapeView.getMediator();
        detector = new GestureDetector(shapeView.getContext(), this);
    }

    public BaseGestureHandler() {}

    /** A touch of the view: a finger down goes to onTouchDown first, a lift to onTouchUp after the gestures. */
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onTouchDown(v, e);
        }
        detector.onTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            onTouchUp(v, e);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        ShapeObject[] selected = shapeMediator == null ? null : shapeMediator.getSelectedObjects();
        processDoubleTap(e, selected == null ? null : selected[0]);
        return true;
    }

    protected void processDoubleTap(MotionEvent a0, ShapeObject a1) { }
    public void onTouchUp(View a0, MotionEvent a1) { }
    public void onLongPress(MotionEvent a0) { }
    public boolean onScroll(MotionEvent a0, MotionEvent a1, float a2, float a3) { return false; }
    public boolean onSingleTapConfirmed(MotionEvent a0) { return false; }
    protected boolean onTouchDown(View a0, MotionEvent a1) { return false; }
    public void dealWithSingleText(ShapeObject[] a0, int a1, EditGroup a2) { }
    public boolean onFling(MotionEvent a0, MotionEvent a1, float a2, float a3) { return false; }
    public void play(ShapeObject a0) { }
    protected void stop(ShapeObject a0) { }
    public void zoom(boolean a0, double a1) { }
    public void zoomEnd() { }
}
