// Stand-in for the document engine: table cell, kept to the members the app calls: the rows and columns it spans.
package emo.api.table.model;

import emo.doors.CellRange;

public class TableCell extends emo.edit.table.model.Cell {
    private final CellRange range;

    public TableCell(CellRange range) {
        this.range = range;
    }

    public CellRange getRange() { return range; }
    public boolean isRowEnd() { return false; }
}
