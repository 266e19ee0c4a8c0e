// Stand-in for the document engine: table controller, kept to the members the app calls.
package emo.table.control;

import emo.api.table.model.TableBlock;
import emo.wp.control.WordView;

public class TableController {
    public static boolean locked;
    public static void updateCaret(WordView a0, long a1, long a2, boolean a3) { }
    public static Object canSplit(WordView a0, boolean a1, TableBlock a2, long a3) { return null; }
}
