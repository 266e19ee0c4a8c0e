// Stand-in for the document engine: a sheet's AutoFilter: its range (the header row first), each
// column's condition and the rows of the range that fail them, hidden.
package emo.book.model;

import emo.doors.CellRange;
import emo.iface.sheet.FilterState;
import emo.ss.model.filter.AutoFilterInfo;
import emo.ss1.RowMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class FilterSheet extends FilterState {
    private final CellRange range;
    private final TreeMap<Integer, AutoFilterInfo> columns = new TreeMap<>();
    private final Set<Integer> hidden = new TreeSet<>();
    /** The column whose filter button was tapped last. */
    private int current;

    public FilterSheet(CellRange range) {
        this.range = range;
    }

    public CellRange getRange() {
        return range;
    }

    public boolean isHidden(int row) {
        return hidden.contains(row);
    }

    public Set<Integer> getHiddenRows() {
        return hidden;
    }

    public void setCurrentColumn(int column) {
        current = column;
    }

    /** Whether the column has a condition. */
    public boolean isFiltered(int column) {
        return columns.containsKey(column) && columns.get(column).kind != 0;
    }

    /** The condition of the column whose button was tapped last. */
    public AutoFilterInfo getAutoFilter() {
        return columns.computeIfAbsent(current, c -> new AutoFilterInfo());
    }

    /** A filter on the region around the active cell (the selected cells, or the block of filled cells). */
    public static FilterSheet around(RowMetrics sheet) {
        return new FilterSheet(sheet.getCurrentRegion());
    }

    /** The cell's number, or null for text. */
    public static Double number(RowMetrics sheet, int row, int column) {
        Object v = sheet.getCellValue(row, column);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.valueOf(sheet.getCellText(row, column));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A copy with the column's condition set, its failing rows hidden. */
    public FilterSheet with(RowMetrics sheet, int column, AutoFilterInfo info) {
        FilterSheet f = new FilterSheet(range);
        f.columns.putAll(columns);
        f.columns.put(column, info);
        for (int r = range.getStartRow() + 1; r <= range.getEndRow(); r++) {
            for (int c : f.columns.keySet()) {
                List<Double> numbers = new ArrayList<>();
                for (int i = range.getStartRow() + 1; i <= range.getEndRow(); i++) {
                    if (number(sheet, i, c) != null) {
                        numbers.add(number(sheet, i, c));
                    }
                }
                if (!f.columns.get(c).accepts(number(sheet, r, c), sheet.getCellText(r, c), numbers)) {
                    f.hidden.add(r);
                }
            }
        }
        return f;
    }
}
