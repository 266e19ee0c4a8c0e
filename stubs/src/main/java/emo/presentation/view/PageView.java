// Stand-in for the document engine: page view, kept to the members the app calls.
package emo.presentation.view;

import com.android.awt.geom.point.Point2D;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class PageView extends FrameLayout {
    public PageView(Context a0) { super(a0); }
    public boolean isEditing() { return false; }
    public View getEditor() { return null; }
    public ViewArea getViewArea() { return null; }
    public void setViewScale(double a0) { }
    public void setViewScale(float a0) { }
    public void setViewScale(int a0) { }
    public void getAutoFitScale() { }
    public double getViewScale() { return 0; }
    public int getPageNumber() { return 0; }
    public void setAutoFitScale(boolean a0) { }
    public Object getMediator() { return null; }
    public Point2D getViewLocation() { return null; }
}
