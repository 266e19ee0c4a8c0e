// Stand-in for the document engine: word utils, kept to the members the app calls.
package emo.wp.layout;

import emo.wp.control.WordView;

public class WordUtils {
    public static WordNode findNode(WordView a0, float a1, float a2, boolean a3) { return null; }
    public static long getOffset(WordView a0, Object a1, Object a2) { return 0; }
    public static long getOffset(WordView a0, float a1, float a2) { return 0; }
    public static WordNode getNodeAt(WordView a0, float a1, float a2) { return null; }
    public static int countPages(WordView a0) { return 0; }
}
