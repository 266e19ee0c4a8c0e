// Stand-in for the document engine: cell range, kept to the members the app calls.
package emo.doors;

public class CellRange {
    public CellRange(CellRange a0) {}
    public CellRange(int a0, int a1, int a2, int a3) {}
    public int getStartRow() { return 0; }
    public int getStartColumn() { return 0; }
    public int getEndRow() { return 0; }
    public int getEndColumn() { return 0; }
    public int getRowCount() { return 0; }
    public int getColumnCount() { return 0; }
    public boolean equals(CellRange a0) { return false; }
}
