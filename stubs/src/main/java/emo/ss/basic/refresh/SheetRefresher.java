// Stand-in for the document engine: redraws a workbook's view after undo or redo.
package emo.ss.basic.refresh;

import emo.iface.sheet.BookControl;
import emo.main.MainApp;

public class SheetRefresher {
    public static void refreshAfterUndo(BookControl book) {
        if (MainApp.getInstance() != null && MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().invalidate();
        }
    }
}
