// Stand-in for the document engine: undo helper, kept to the members the app calls.
package emo.wp.control;

import emo.simpletext.util.zoom.ZoomData;

public class UndoHelper {
    public static boolean canProceed(WordView a0) { return false; }
    public static void restore(WordView a0, ZoomData a1, boolean a2) { }
}
