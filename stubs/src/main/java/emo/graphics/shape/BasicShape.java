// Stand-in for the document engine: basic shape, kept to the members the app calls.
package emo.graphics.shape;

import emo.core.shape.ShapeObject;
import emo.draw.control.ViewMediator;

public class BasicShape implements ShapeObject {
    public BasicShape(Object a0, int a1, Object a2, Object a3, ViewMediator a4) {}
}
