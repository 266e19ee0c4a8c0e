// Stand-in for the document engine: what can be done with a selected drawing object: a text box
// holds text; a plain object is neither rotated nor flipped.
package emo.draw.control;

import emo.core.shape.ShapeObject;
import emo.doc.control.EditorView;

public class ShapeStates {
    /** Whether the object holds text (486). */
    public static Object getInfo(ShapeObject a0, emo.api.shape.ShapeView a1) {
        return a0 instanceof emo.graphics.shape.DrawingObject && ((emo.graphics.shape.DrawingObject) a0).textBox;
    }

    /** Whether a slide's object can be flipped (487). */
    public static Object getInfoForPresentation(ShapeObject a0, boolean a1) {
        return false;
    }
}
