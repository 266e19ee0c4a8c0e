// Stand-in for the document engine: what a word view does around undo and redo.
package emo.wp.control;

import emo.simpletext.util.zoom.ZoomData;

public class UndoHelper {
    /** Undo and redo may run (the stand-in has no state that stops them). */
    public static boolean canProceed(WordView a0) { return true; }

    /** After undo or redo: the caret back inside the text, the page laid out again. */
    public static void restore(WordView view, ZoomData a1, boolean a2) {
        long length = view.getDocument().getLength(0L);
        view.getCaret().setPosition(Math.min(view.getCaret().getPosition(), Math.max(0, length - 1)));
        view.requestLayout();
        view.invalidate();
    }
}
