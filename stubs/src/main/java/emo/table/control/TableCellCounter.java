// Stand-in for the document engine: table cell counting.
package emo.table.control;

import emo.simpletext.editor.TextEditor;

public class TableCellCounter {
    /** The number of cells in the selected cell range (offset pairs). */
    public static int countCells(TextEditor editor, long[] cells) {
        return cells == null ? 0 : cells.length / 2;
    }
}
