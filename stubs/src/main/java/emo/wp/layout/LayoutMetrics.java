// Stand-in for the document engine: layout metrics, kept to the members the app calls.
package emo.wp.layout;

import emo.api.text.doc.PresentationRef;
import emo.wp.control.WordView;

public class LayoutMetrics {
    public static float getExtraWidth(PresentationRef a0, Object a1, float a2, float a3, float a4, WordView a5) { return 0; }
}
