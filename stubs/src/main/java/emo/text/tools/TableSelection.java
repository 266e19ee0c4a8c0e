// Stand-in for the document engine: table selection, kept to the members the app calls: the selected
// cells of a table (as one range), answered as for no cells in particular (state 0).
package emo.text.tools;

import emo.api.text.doc.PresentationRef;
import emo.core.table.model.TableModel;
import emo.simpletext.editor.TextEditor;

public class TableSelection {
    /** The selected cells of the editor's table as one range (its start and end), null without a table. */
    public static long[] getSelectedCells(TextEditor a0) {
        return a0 == null || emo.wp.control.WordActionManager.table(a0) == null ? null : new long[] {0, 1};
    }
    public static TableModel getTable(PresentationRef a0, long a1, long a2) { return new TableModel(); }
    public static int getState(TextEditor a0, byte a1) { return 0; }
    public static boolean isInTable(TextEditor a0) { return false; }
    public static boolean isTableRange(PresentationRef a0, long a1, long a2) { return false; }
}
