// Stand-in for the document engine: wpshape mediator, kept to the members the app calls.
package emo.wp.funcs.wpshape;

import emo.core.shape.ShapeObject;
import emo.api.shape.ShapeView;
import emo.draw.control.ViewMediator;

public class WPShapeMediator implements ViewMediator {
    public void clearList() { }
    public void setMouseInEditor(boolean a0) { }
    public ShapeView getView() { return null; }
    public int getLayerIndex(int a0) { return 0; }
    public java.util.List getList() { return null; }
    public long getInsertObjectOffset1(ShapeObject a0) { return 0; }
    public void editChartDataSource(boolean a0, int a1, String a2) { }
}
