// Stand-in for the document engine: text margin util, kept to the members the app calls.
package emo.shape.control;

import emo.wp.funcs.wpshape.WPShapeMediator;

public class TextMarginUtil {
    /** The selected box's text margins in centimetres {top, bottom, left, right}, or null. */
    public static Object getTextMargin(WPShapeMediator a0) {
        return emo.graphics.shape.ShapeAlignUtil.getTextMargin(a0);
    }
}
