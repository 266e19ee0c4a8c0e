// Stand-in for the document engine: sheet util, kept to the members the app calls.
package emo.ss.engine;

import emo.iface.sheet.Sheet;

public class SheetUtil {
    /** Whether the active cell lies in merged cells. */
    public static boolean isMerged(Sheet a0) {
        return a0.getMergedRange(a0.getActiveRow(), a0.getActiveColumn()) != null;
    }
}
