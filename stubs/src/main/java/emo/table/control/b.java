// Stand-in for the document engine: table cell counting under its short name.
package emo.table.control;

import emo.simpletext.editor.TextEditor;

public class b {
    /** The number of cells in the selected cell range (offset pairs). */
    public static int a(TextEditor editor, long[] cells) {
        return cells == null ? 0 : cells.length / 2;
    }
}
