// Stand-in for the document engine: sorts the rows of the region around the active cell.
package emo.ss.model.merge;

import emo.doors.CellRange;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;

public class ViewLock {
    /** Sorts the rows of the active cell's region (below its header row) by its column, ascending or descending, as one edit. */
    public static void apply(SpreadsheetView a0, boolean a1) {
        RowMetrics sheet = (RowMetrics) a0.getActiveSheet();
        CellRange block = sheet.getCurrentRegion();
        int column = sheet.getActiveColumn(), top = block.getStartRow();
        // a first row of text over the column's numbers (a formula's by the value it shows) is its header: it stays on top
        Object head = sheet.getCellValue(top, column);
        boolean header = head instanceof String && !((String) head).startsWith("=")
                && sheet.getShownValue(top + 1, column) instanceof Number && block.getRowCount() > 1;
        CellRange region = header ? new CellRange(top + 1, block.getStartColumn(), block.getEndRow(), block.getEndColumn()) : block;
        a0.getModel().edit(() -> sheet.sortRows(region, column, a1));
    }
}
