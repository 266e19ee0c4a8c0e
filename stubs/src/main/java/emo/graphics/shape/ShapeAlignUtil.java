// Stand-in for the document engine: shape align util, kept to the members the app calls.
package emo.graphics.shape;

import emo.core.shape.ShapeObject;
import emo.draw.control.ViewMediator;
import emo.presentation.view.PresentationMediator;

public class ShapeAlignUtil {
    public static Object getAlignState(PresentationMediator a0) { return null; }
    public static Object getTextMargin(ViewMediator a0) { return null; }
    public static void applyAlignment(ViewMediator a0, Object a1) { }
    public static void alignObjects(ViewMediator a0, ShapeObject[] a1, int a2) { }
    public static void alignObjectsHorizontally(ViewMediator a0, ShapeObject[] a1, int a2) { }
}
