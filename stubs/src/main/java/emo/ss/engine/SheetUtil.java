// Stand-in for the document engine: sheet util, kept to the members the app calls.
package emo.ss.engine;

import emo.iface.sheet.Sheet;

public class SheetUtil {
    public static boolean isMerged(Sheet a0) { return false; }
}
