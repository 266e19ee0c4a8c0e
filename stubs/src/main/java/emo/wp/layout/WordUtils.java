// Stand-in for the document engine: finds the laid-out node of a text view at a point (model units).
package emo.wp.layout;

import emo.wp.control.WordView;

public class WordUtils {
    /** The node at the point, or the nearest one: the stand-in's view has one. */
    public static WordNode findNode(WordView view, float x, float y, boolean nearest) {
        return new WordNode(view);
    }

    public static long getOffset(WordView a0, Object a1, Object a2) { return 0; }
    public static long getOffset(WordView a0, float a1, float a2) { return 0; }

    public static WordNode getNodeAt(WordView view, float x, float y) {
        WordNode node = new WordNode(view);
        return node.contains(x, y) ? node : null;
    }

    public static int countPages(WordView a0) { return 0; }
}
