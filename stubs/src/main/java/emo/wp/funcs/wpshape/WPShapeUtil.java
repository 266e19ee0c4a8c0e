// Stand-in for the document engine: wpshape util, kept to the members the app calls.
package emo.wp.funcs.wpshape;

import emo.api.text.doc.PresentationRef;
import emo.doc.shape.SolidObject;
import emo.wp.control.WordView;

public class WPShapeUtil {
    public static long getShapeOffset(PresentationRef a0, SolidObject a1) { return 0; }
    public static void removeWatermark(WordView a0, PresentationRef a1) { }
}
