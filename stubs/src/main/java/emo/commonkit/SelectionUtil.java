// Stand-in for the document engine: selection util, kept to the members the app calls.
package emo.commonkit;

import emo.core.shape.ShapeObject;

public class SelectionUtil {
    public static ShapeObject[] toShapes(Object[] a0) { return null; }
}
