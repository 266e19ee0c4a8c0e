// Stand-in for the document engine: wplayout util, kept to the members the app calls.
package emo.wp.layout;

import emo.api.text.doc.PresentationRef;
import emo.wp.control.WordView;

public class WPLayoutUtil {
    public static PageRange getPageRange(WordView a0, int a1, boolean a2) { return null; }
    public static float getSectionWidth(PresentationRef a0, Object a1, float a2, float a3, float a4, WordView a5) { return 0; }
}
