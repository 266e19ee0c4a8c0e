// Stand-in for the document engine: select border, kept to the members the app calls.
package emo.ss.beans.border;

import emo.doors.CellRange;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;

/** The frame around the active sheet's selected cells. */
public class SelectBorder {
    private final SpreadsheetView view;

    public SelectBorder(SpreadsheetView view) {
        this.view = view;
    }

    private RowMetrics sheet() {
        return (RowMetrics) view.getActiveSheet();
    }

    private CellRange range() {
        return sheet().getSelection().isEmpty() ? new CellRange(0, 0, 0, 0) : sheet().getSelection().get(0);
    }

    public int getEndColumn() { return range().getEndColumn(); }
    public int getStartColumn() { return range().getStartColumn(); }
    public int getEndRow() { return range().getEndRow(); }
    public int getStartRow() { return range().getStartRow(); }
    public void reset(int row, int column) {
        sheet().setActiveCell(row, column);
    }
    public CellRange[] getRanges() {
        return sheet().getSelection().toArray(new CellRange[0]);
    }
    public void setActive(boolean a0) { }
    public void refresh() {
        view.invalidate();
    }
    public void moveTo(int row, int column) {
        sheet().setActiveCell(row, column);
    }
}
