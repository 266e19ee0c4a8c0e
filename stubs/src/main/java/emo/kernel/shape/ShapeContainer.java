// Stand-in for the document engine: shape container, kept to the members the app calls.
package emo.kernel.shape;

import emo.core.shape.ShapeObject;
import emo.model.shape.Shape;

public class ShapeContainer {
    public Shape[] getShapes() { return null; }
    public ShapeObject[] getAllObjects(boolean a0) { return null; }
    public Object getCurrentObjects() { return null; }
    public void fireStateChangeEvent(Object a0) { }
}
