// Stand-in for the document engine: state change events, kept to the members the app calls.
package emo.graphics;

import emo.core.shape.ItemView;
import emo.core.shape.ShapeObject;
import emo.graphics.shape.BasicShape;

public class StateChangeEvents {
    public static Object forShapes(ItemView a0, ShapeObject[] a1, int a2) { return null; }
    public static Object forLayoutChange(ItemView a0, ShapeObject a1, boolean a2) { return null; }
    public static Object forShape(ItemView a0, BasicShape a1, int a2) { return null; }
}
