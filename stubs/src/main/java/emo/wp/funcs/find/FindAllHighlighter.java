// Stand-in for the document engine: find all highlighter, kept to the members the app calls.
package emo.wp.funcs.find;

import emo.wp.control.WordView;
import java.util.Vector;

public class FindAllHighlighter {
    public static void clearUp(Object a0) { }
    public static Vector<Long> getFindAllCount(WordView a0, Object[] a1) { return null; }
}
