// Stand-in for the document engine: shape align util, kept to the members the app calls; the frame hands
// it the preset shape and line styles the Shape styles page chooses (actions 543, 544).
package emo.graphics.shape;

import emo.core.shape.ShapeObject;
import emo.draw.control.ViewMediator;
import emo.presentation.view.PresentationMediator;

public class ShapeAlignUtil {
    public static Object getAlignState(PresentationMediator a0) { return null; }
    public static Object getTextMargin(ViewMediator a0) { return null; }
    public static void applyAlignment(ViewMediator a0, Object a1) { }
    /** The preset shape style chosen (action 543) on the selected object: its fill and outline, as an edit. */
    public static void alignObjects(ViewMediator mediator, ShapeObject[] selected, int style) {
        mediator.changeSelected(o -> o.setPresetStyle(style, false));
    }
    /** The preset line style chosen (action 544): the selected object's outline, as an edit. */
    public static void alignObjectsHorizontally(ViewMediator mediator, ShapeObject[] selected, int style) {
        mediator.changeSelected(o -> o.setPresetStyle(style, true));
    }
}
