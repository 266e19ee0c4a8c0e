// Stand-in for the document engine: layout util, kept to the members the app calls.
package emo.wp.layout;

import emo.api.text.doc.PresentationRef;
import emo.core.text.view.WordRoot;
import emo.simpletext.view.LayoutView;
import emo.simpletext.view.TextPane;
import emo.wp.control.WordView;

public class LayoutUtil {
    public static int getExtraWidth(PresentationRef a0, Object a1, float a2, float a3, float a4, WordView a5) { return 0; }
    public static LayoutView getViewAt(TextPane a0, float a1, float a2) { return null; }
    public static WordRoot getPageRoot(TextPane a0, int a1, boolean a2) { return null; }
}
