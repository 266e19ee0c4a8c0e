// Stand-in for the document engine: text margin util, kept to the members the app calls.
package emo.shape.control;

import emo.wp.funcs.wpshape.WPShapeMediator;

public class TextMarginUtil {
    public static Object getTextMargin(WPShapeMediator a0) { return null; }
}
