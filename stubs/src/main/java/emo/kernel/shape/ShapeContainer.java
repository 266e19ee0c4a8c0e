// Stand-in for the document engine: the holder of a view's drawing objects.
package emo.kernel.shape;

import emo.core.shape.ShapeObject;
import emo.model.shape.Shape;

public interface ShapeContainer {
    default Shape[] getShapes() { return null; }
    default ShapeObject[] getAllObjects(boolean all) { return null; }
    default ShapeObject[] getCurrentObjects() { return null; }
    default void fireStateChangeEvent(Object event) { }
}
