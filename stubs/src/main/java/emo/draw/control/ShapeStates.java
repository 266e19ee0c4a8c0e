// Stand-in for the document engine: what can be done with a selected drawing object: on a slide a
// picture or shape turns and flips; elsewhere (486) a text box holds text.
package emo.draw.control;

import emo.core.shape.ShapeObject;
import emo.doc.control.EditorView;
import emo.graphics.shape.DrawingObject;

public class ShapeStates {
    /** Whether the object holds text (486); on a slide, whether it turns. */
    public static Object getInfo(ShapeObject a0, emo.api.shape.ShapeView a1) {
        if (a1 instanceof emo.presentation.view.PageView) {
            return turns(a0);
        }
        return a0 instanceof DrawingObject && ((DrawingObject) a0).textBox;
    }

    /** Whether a slide's object can be flipped (487). */
    public static Object getInfoForPresentation(ShapeObject a0, boolean a1) {
        return a1 && turns(a0);
    }

    /** A picture or shape turns and flips; a table or chart doesn't. */
    private static boolean turns(ShapeObject o) {
        return o instanceof DrawingObject && (((DrawingObject) o).kind == DrawingObject.PICTURE || ((DrawingObject) o).kind == DrawingObject.SHAPE);
    }
}
