// Stand-in for the document engine: mouse manager, kept to the members the app calls.
package emo.wp.control;

import android.view.MotionEvent;
public class MouseManager {
    public void addListener(MouseManager.MouseListener a0) { }
    public void handleTouch(MotionEvent a0, int a1) { }
    public void reset() { }

    public static interface MouseListener {
        void onWordScroll(float a0, float a1);
        void onFling(int a0);
    }
    public void setTouchMode(boolean a0) { }
}
