// Stand-in for the document engine: shape align util, kept to the members the app calls; the frame hands
// it the preset shape and line styles the Shape styles page chooses (actions 543, 544), a gradient (78)
// and reads a shape's or slide text box's text margins through it (228).
package emo.graphics.shape;

import emo.core.shape.ShapeObject;
import emo.draw.control.ViewMediator;
import emo.presentation.view.PresentationMediator;

public class ShapeAlignUtil {
    /** The text margins of the slide's selected shape or text box (228). */
    public static Object getAlignState(PresentationMediator a0) {
        return getTextMargin(a0);
    }

    /** The selected shape's or text box's text margins in centimetres {top, bottom, left, right}, or null. */
    public static Object getTextMargin(ViewMediator mediator) {
        ShapeObject[] selected = mediator == null ? null : mediator.getSelectedObjects();
        float[] insets = selected == null ? null : selected[0] instanceof emo.pg.model.slide.PageLayout.TextBox
                ? ((emo.pg.model.slide.PageLayout.TextBox) selected[0]).insets
                : selected[0] instanceof DrawingObject && ((DrawingObject) selected[0]).kind == DrawingObject.SHAPE ? ((DrawingObject) selected[0]).insets : null;
        if (insets == null) {
            return null;
        }
        float k = 2.54f / emo.commonkit.UnitConverter.DPI;
        return new float[] {insets[1] * k, insets[3] * k, insets[0] * k, insets[2] * k};
    }

    /** Sets the insets (pixels, left, top, right, bottom) to the margins in centimetres. */
    public static void setInsets(float[] insets, float top, float bottom, float left, float right) {
        float k = emo.commonkit.UnitConverter.DPI / 2.54f;
        insets[0] = left * k;
        insets[1] = top * k;
        insets[2] = right * k;
        insets[3] = bottom * k;
    }

    /** The gradient chosen ({number, colours, factors}) on the selected shape, as an edit. */
    public static void applyAlignment(ViewMediator a0, Object a1) {
        a0.changeSelected(o -> o.gradient = (Integer) ((Object[]) a1)[0]);
    }
    /** The preset shape style chosen (action 543) on the selected object: its fill and outline, as an edit. */
    public static void alignObjects(ViewMediator mediator, ShapeObject[] selected, int style) {
        mediator.changeSelected(o -> o.setPresetStyle(style, false));
    }
    /** The preset line style chosen (action 544): the selected object's outline, as an edit. */
    public static void alignObjectsHorizontally(ViewMediator mediator, ShapeObject[] selected, int style) {
        mediator.changeSelected(o -> o.setPresetStyle(style, true));
    }
}
