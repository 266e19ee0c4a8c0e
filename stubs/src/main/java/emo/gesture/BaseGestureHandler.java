// Stand-in for the document engine: base gesture handler, kept to the members the app calls.
package emo.gesture;

import android.view.MotionEvent;
import android.view.View;
import emo.api.shape.ShapeView;
import emo.core.shape.ShapeObject;
import emo.doors.edit.EditGroup;
import emo.draw.control.ViewMediator;
import emo.presentation.view.PageView;

public class BaseGestureHandler {
    public PageView shapeView;
    public InsertObject currentInsertObject;
    public ViewMediator shapeMediator;
    public ShapeObject video;
    public GestureMessage message;
    public BaseGestureHandler(ShapeView a0) {}
    public BaseGestureHandler() {}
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
