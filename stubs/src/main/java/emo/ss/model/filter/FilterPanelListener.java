// Stand-in for the document engine: applies a condition picked in the filter dialogs to its column
// of the sheet's AutoFilter.
package emo.ss.model.filter;

import emo.book.model.FilterSheet;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;

public class FilterPanelListener {
    /**
     * Type 5 applies the column's custom criteria, type 6 the index's condition (21 top N, 22 above,
     * 23 below average); the rows that fail are hidden, as an edit.
     */
    public void applyFilter(SpreadsheetView table, int row, int column, int type, int index, Object criteria, boolean a6) {
        RowMetrics sheet = (RowMetrics) table.getActiveSheet();
        FilterSheet filter = sheet.getFilterSheet();
        filter.setCurrentColumn(column);
        AutoFilterInfo info = filter.getAutoFilter();
        info.kind = type == 5 ? 5 : index;
        table.changeFilter(filter.with(sheet, column, info));
    }
}
