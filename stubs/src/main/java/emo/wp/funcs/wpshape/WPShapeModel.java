// Stand-in for the document engine: wpshape model, kept to the members the app calls.
package emo.wp.funcs.wpshape;

import emo.core.shape.ItemModel;
import emo.core.shape.ShapeObject;

public class WPShapeModel implements ItemModel {
    public WPShapeMediator getMediator() { return null; }
    public void addObject(ShapeObject a0, long a1, Object a2, boolean a3) { }
    public ShapeObject getShapeForIsf(int a0) { return null; }
}
