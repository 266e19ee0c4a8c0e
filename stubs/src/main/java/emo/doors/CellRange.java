// Stand-in for the document engine: a rectangle of cells (rows and columns inclusive).
package emo.doors;

public class CellRange {
    private final int startRow, startColumn, endRow, endColumn;

    public CellRange(CellRange r) {
        this(r.startRow, r.startColumn, r.endRow, r.endColumn);
    }

    public CellRange(int startRow, int startColumn, int endRow, int endColumn) {
        this.startRow = Math.min(startRow, endRow);
        this.startColumn = Math.min(startColumn, endColumn);
        this.endRow = Math.max(startRow, endRow);
        this.endColumn = Math.max(startColumn, endColumn);
    }

    public int getStartRow() {
        return startRow;
    }

    public int getStartColumn() {
        return startColumn;
    }

    public int getEndRow() {
        return endRow;
    }

    public int getEndColumn() {
        return endColumn;
    }

    public int getRowCount() {
        return endRow - startRow + 1;
    }

    public int getColumnCount() {
        return endColumn - startColumn + 1;
    }

    public boolean contains(int row, int column) {
        return row >= startRow && row <= endRow && column >= startColumn && column <= endColumn;
    }

    public boolean equals(CellRange r) {
        return r != null && r.startRow == startRow && r.startColumn == startColumn && r.endRow == endRow
                && r.endColumn == endColumn;
    }
}
