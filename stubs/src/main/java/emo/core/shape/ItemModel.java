// Stand-in for the document engine: the model of a view's drawing objects.
package emo.core.shape;

import emo.graphics.shape.BasicShape;
import emo.kernel.shape.ShapeContainer;

public interface ItemModel extends ShapeContainer {
    default void addObject(ShapeObject object) { }
    default void removeObject(BasicShape object, int index) { }
}
