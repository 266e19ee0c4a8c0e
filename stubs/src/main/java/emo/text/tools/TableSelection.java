// Stand-in for the document engine: table selection, kept to the members the app calls: the selected
// cells of a table (as one range) and whether several are selected.
package emo.text.tools;

import emo.api.text.doc.PresentationRef;
import emo.core.table.model.TableModel;
import emo.simpletext.editor.TextEditor;

public class TableSelection {
    /** The selected cells of the editor's table as one range (its start and end), null without a table. */
    public static long[] getSelectedCells(TextEditor a0) {
        return a0 == null || emo.wp.control.WordActionManager.table(a0) == null ? null : new long[] {0, 1};
    }
    /** The slide's selected table, or null. */
    public static TableModel getTable(PresentationRef a0, long a1, long a2) {
        emo.graphics.shape.DrawingObject t = emo.pg.model.PageModel.getCurrent() == null ? null
                : emo.pg.model.PageModel.getCurrent().getSelectedObject();
        return t != null && t.kind == emo.graphics.shape.DrawingObject.TABLE ? new TableModel(t) : null;
    }
    /** 4 when several cells of the editor's table are selected (either end of the selection), else 0. */
    public static int getState(TextEditor a0, byte a1) {
        return emo.grid.util.TableUtil.getSelectionType(a0) == 4 ? 4 : 0;
    }
    public static boolean isInTable(TextEditor a0) { return false; }
    public static boolean isTableRange(PresentationRef a0, long a1, long a2) { return false; }
}
