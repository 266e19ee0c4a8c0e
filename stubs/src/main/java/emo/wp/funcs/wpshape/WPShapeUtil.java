// Stand-in for the document engine: wpshape util, kept to the members the app calls.
package emo.wp.funcs.wpshape;

import emo.api.text.doc.PresentationRef;
import emo.doc.shape.SolidObject;
import emo.wp.control.WordView;

public class WPShapeUtil {
    public static long getShapeOffset(PresentationRef a0, SolidObject a1) { return 0; }
    public static void removeWatermark(WordView a0, PresentationRef a1) {
        if (a1 instanceof emo.wp.model.WPDocument) {
            emo.wp.model.WPDocument doc = (emo.wp.model.WPDocument) a1;
            doc.setAttribute(0, doc.getText().length(), emo.wp.model.WPDocument.WATERMARK, null);
            a0.repaint();
        }
    }
}
