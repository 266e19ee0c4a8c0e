// Stand-in for the document engine: table cell, kept to the members the app calls.
package emo.api.table.model;

import emo.doors.CellRange;

public class TableCell extends emo.edit.table.model.Cell {
    public CellRange getRange() { return null; }
    public boolean isRowEnd() { return false; }
}
