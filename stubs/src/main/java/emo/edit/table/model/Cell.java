// Stand-in for the document engine: cell, kept to the members the app calls.
package emo.edit.table.model;

import emo.doors.CellRange;

public class Cell {
    public CellRange getRange() { return null; }
}
