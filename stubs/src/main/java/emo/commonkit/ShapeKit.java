// Stand-in for the document engine: shape kit, kept to the members the app calls.
package emo.commonkit;

import emo.core.shape.ShapeObject;
import emo.draw.control.ShapeAttributeManager;

public class ShapeKit {
    public static ShapeAttributeManager autoShapeManager;
    public static ShapeObject[] expandShapes(ShapeObject[] a0) { return null; }
    public static ShapeObject[] toShapes(ShapeObject a0) { return null; }
    public static ShapeObject[] toShapes(ShapeObject[] a0) { return a0; }
}
