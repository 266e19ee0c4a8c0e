// Stand-in for the document engine: sheet refresher, kept to the members the app calls.
package emo.ss.basic.refresh;

import emo.iface.sheet.BookControl;

public class SheetRefresher {
    public static void refreshAfterUndo(BookControl a0) { }
}
