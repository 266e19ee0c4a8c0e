// Stand-in for the document engine: sorts the rows of the region around the active cell.
package emo.ss.model.merge;

import emo.doors.CellRange;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;

public class ViewLock {
    /** Sorts the rows of the active cell's region by its column, ascending or descending, as one edit. */
    public static void apply(SpreadsheetView a0, boolean a1) {
        RowMetrics sheet = (RowMetrics) a0.getActiveSheet();
        CellRange region = sheet.getCurrentRegion();
        int column = sheet.getActiveColumn();
        a0.getModel().edit(() -> sheet.sortRows(region, column, a1));
    }
}
