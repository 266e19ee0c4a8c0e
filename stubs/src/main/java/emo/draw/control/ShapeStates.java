// Stand-in for the document engine: shape states, kept to the members the app calls.
package emo.draw.control;

import emo.core.shape.ShapeObject;
import emo.doc.control.EditorView;

public class ShapeStates {
    public static Object getInfo(ShapeObject a0, emo.api.shape.ShapeView a1) { return null; }
    public static Object getInfoForPresentation(ShapeObject a0, boolean a1) { return null; }
}
