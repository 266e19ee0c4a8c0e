// Stand-in for the document engine: the item model interface, kept to the members the app calls.
package emo.core.shape;

import emo.graphics.shape.BasicShape;

public interface ItemModel {
    default void addObject(ShapeObject a0) { }
    default void removeObject(BasicShape a0, int a1) { }
    default ShapeObject[] getCurrentObjects() { return null; }
    default void fireStateChangeEvent(Object a0) { }
}
