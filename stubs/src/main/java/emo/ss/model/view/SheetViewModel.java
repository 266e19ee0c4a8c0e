// Stand-in for the document engine: a sheet's panes: the rows and columns frozen or split off at its top and left.
package emo.ss.model.view;

public class SheetViewModel {
    /** The rows and columns kept in place by a freeze, and those above and left of a split (0 for none). */
    public int freezeRows, freezeColumns, splitRows, splitColumns;

    /** Bit 1 a split below rows, 2 a split beside columns, 4 frozen rows, 8 frozen columns. */
    public int getSplitFlags() {
        return (splitRows > 0 ? 1 : 0) | (splitColumns > 0 ? 2 : 0) | (freezeRows > 0 ? 4 : 0) | (freezeColumns > 0 ? 8 : 0);
    }

    /** The point "Freeze top row" and "Freeze first column" count from: the sheet's first cell. */
    public int getSplitColumn(int a0) { return 0; }
    public int getSplitRow(int a0) { return 0; }
    public ViewRange[] getViewRanges() { return null; }
}
